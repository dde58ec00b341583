/*
 * Carries the answer to a group message: the message id, an unread value and a time, on top of
 * what MessageErrorMsg holds. Each codec method calls the parent first and then handles these
 * three values. In XML, id and unread are attributes while time is a child field, and decodeOne
 * reads them back the same way.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MessageErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Reply to SendGroupMsg: the message id and the server time. (CC_SendGroupMsg)
 */
public class SendGroupMsgAck extends MessageErrorMsg
{
    private static final long serialVersionUID = -719024846911142810L;

    /**
     * Same CmdCode value as SendGroupMsg, so the command code alone does not tell the two types
     * apart.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SendGroupMsg;

    private static final int ID_ID = 1;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private static final int ID_UNREAD = 2;
    private static final String NAME_UNREAD = "unread";
    private static final String VARNAME_UNREAD = null;

    private static final int ID_TIME = 3;
    private static final String NAME_TIME = "time";
    private static final String VARNAME_TIME = null;

    private String id_;
    /**
     * unread_ and time_ are 0 until set or decoded.
     */
    private int unread_;
    private long time_;

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    public int getUnread()
    {
        return unread_;
    }

    public void setUnread(int value)
    {
        unread_ = value;
    }

    public long getTime()
    {
        return time_;
    }

    public void setTime(long value)
    {
        time_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Parent fields go first in every method here, and decodeOne follows the same order.
        super.encodeOne(os);
        os.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.attr(ID_UNREAD, NAME_UNREAD, unread_, VARNAME_UNREAD);
        // time is a child field, unlike id and unread; decodeOne uses field for it to match.
        os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        id_ = is.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
        unread_ = is.attr(ID_UNREAD, NAME_UNREAD, unread_, VARNAME_UNREAD);
        time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_ID, id_);
        os.write(NAME_UNREAD, unread_);
        os.write(NAME_TIME, time_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        id_ = is.read(NAME_ID, id_);
        unread_ = is.read(NAME_UNREAD, unread_);
        time_ = is.read(NAME_TIME, time_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_ID, id_);
        dumper.write(NAME_UNREAD, unread_);
        dumper.write(NAME_TIME, time_);
    }

    /**
     * There is no getRootName override here, so the root element name comes from the parent class
     * chain.
     */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
}
