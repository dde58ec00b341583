/*
 * Holds a request for the locations under a parent id. It codes its three string fields,
 * actionType, user and pid, to XML or JSON, back again, or into a dump, in that order every time.
 * Unlike GetConfList, the action type here goes through NAME_ACTIONTYPE with the lowercase name
 * "actionType" in both codecs. The command code is CC_GetLocation and the root is "root".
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
 * Asks for the locations under the one with id pid (empty pid: the top level). (CC_GetLocation)
 */
public class GetLocation extends ArgMsg
{
    private static final long serialVersionUID = 3124009781984867301L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetLocation;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_PID = 3;
    private static final String NAME_PID = "pid";
    private static final String VARNAME_PID = null;

    /**
     * Defaults to "GetLocation", so the value is sent even if setActionType is never called.
     */
    private String actionType_ = "GetLocation";
    private String user_;
    /**
     * This class does not check pid; whatever is set, null or empty included, goes to the streams.
     */
    private String pid_;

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

    public String getPid()
    {
        return pid_;
    }

    public void setPid(String value)
    {
        pid_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // XML and JSON write the same three names in the same order, so both encodings carry the
        // same fields.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_PID, NAME_PID, pid_, VARNAME_PID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decoding follows the order of encodeOne: actionType, then user, then pid.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        pid_ = is.field(ID_PID, NAME_PID, pid_, VARNAME_PID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_PID, pid_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        user_ = is.read(NAME_USER, user_);
        pid_ = is.read(NAME_PID, pid_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump uses the same names as the codecs.
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_PID, pid_);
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
