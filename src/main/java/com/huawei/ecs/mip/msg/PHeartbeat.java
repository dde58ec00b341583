/*
 * Builds the push service's heartbeat from two strings, actionType and user. It encodes and
 * decodes them as XML and JSON and writes them to a dump, using the shared id, name and
 * null-variant constants. Every method takes actionType first, then user. actionType starts as
 * "PHeartbeat", so a new instance encodes that value unless it is set or decoded otherwise.
 * getCmdCode returns CC_PHeartbeat, which PHeartbeatAck also returns.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Push service: tells the server the client is alive. (CC_PHeartbeat)
 */
public class PHeartbeat extends ArgMsg
{
    private static final long serialVersionUID = -4018761147862594749L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PHeartbeat;

    /**
     * Ids 1 and 2 match the order in which the codec methods visit the fields.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    /**
     * Preset to "PHeartbeat"; decoding overwrites it with the stream's result and setActionType
     * may replace it.
     */
    private String actionType_ = "PHeartbeat";
    /**
     * Null until set or decoded.
     */
    private String user_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String value)
    {
        actionType_ = value;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The XML order, actionType then user, matches decodeOne.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // The current values, including the preset actionType, are handed to the reader, and each
        // result is stored back.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // Only the names are written in JSON; ids do not appear.
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_USER, user_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        user_ = is.read(NAME_USER, user_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_USER, user_);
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
