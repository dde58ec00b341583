/*
 * Carries the CC_QueryVersionHistory reply: the RootErrorMsg base fields plus one string, body.
 * Every codec and dump method calls the superclass first and then handles body. In XML, JSON and
 * dump output alike, the inherited fields therefore come before it.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * The release notes. (CC_QueryVersionHistory)
 */
public class QueryVersionHistoryAck extends RootErrorMsg
{
    private static final long serialVersionUID = 4078527582682612864L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryVersionHistory;

    /**
     * The only field of this class is numbered 3, while the request QueryVersionHistory numbers
     * its fields from 1.
     */
    private static final int ID_BODY = 3;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;

    /**
     * Holds the whole text as one string, which is null until set or decoded.
     */
    private String body_;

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
        super.encodeOne(os);
        os.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        body_ = is.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_BODY, body_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // Read after super.decodeOne, at the same point where encodeOne writes it.
        body_ = is.read(NAME_BODY, body_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_BODY, body_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
