package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * A short message arrived for the user. (CC_SMSNotify)
 */
public class SmsNotify extends NotifyMsg
{
    private static final long serialVersionUID = -3323733297259809569L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SMSNotify;

    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_TIME = 3;
    private static final String NAME_TIME = "time";
    private static final String VARNAME_TIME = null;

    private static final int ID_BODY = 4;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;

    private String from_;
    private String to_;
    private long time_;
    private String body_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public long getTime()
    {
        return time_;
    }

    public void setTime(long value)
    {
        time_ = value;
    }

    public String getBody()
    {
        return body_;
    }

    public void setBody(String value)
    {
        body_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        os.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        body_ = is.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_FROM, from_);
        os.write(NAME_TO, to_);
        os.write(NAME_TIME, time_);
        os.write(NAME_BODY, body_, true);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read(NAME_FROM, from_);
        to_ = is.read(NAME_TO, to_);
        time_ = is.read(NAME_TIME, time_);
        body_ = is.read(NAME_BODY, body_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TIME, time_);
        dumper.write(NAME_BODY, body_, true);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "message";
    }
}
