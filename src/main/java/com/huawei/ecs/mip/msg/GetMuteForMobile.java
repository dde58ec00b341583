/*
 * Carries a request that names one user, with an action tag that starts as "GetMuteForMobile", and
 * encodes it to and from XML and JSON and into a dump. Both fields go through the five codec
 * methods in the same order. GetMuteForMobileAck returns the same command code.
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

public class GetMuteForMobile extends ArgMsg
{
    public static final CmdCode CMD_CODE = CmdCode.CC_GetMuteForMobile;

    private static final long serialVersionUID = 2888840505932838620L;

    /**
     * The action tag's XML element name is "ActionType", while the JSON and dump key is
     * "actionType".
     */
    private static final int ID_ACTIONTYPE = 1; private static final String VARNAME_ACTIONTYPE = null; private static final String NAME_ACTIONTYPE = "ActionType";
    private static final int ID_USER = 2; private static final String VARNAME_USER = null; private static final String NAME_USER = "user";

    /**
     * Starts as the class name, so an instance sends it without a call to setActionType; a decode
     * overwrites it with what the stream returns.
     */
    private String actionType_ = "GetMuteForMobile";
    private String user_;

    public CmdCode getCmdCode() { return CMD_CODE; }
    public String getRootName() { return "root"; }

    public String getActionType() { return actionType_; }
    public void setActionType(String v) { actionType_ = v; }
    public String getUser() { return user_; }
    public void setUser(String v) { user_ = v; }
 
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);

    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);

    }

    /**
     * Writes the keys that decodeOne(JsonInStream) reads, so a renamed key must change in both
     * methods.
     */
    public void encodeOne(JsonOutStream os)
    {
        os.write("actionType", actionType_);
        os.write(NAME_USER, user_);

    }

    /**
     * Reads the keys written by encodeOne(JsonOutStream), passing the current values in.
     */
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read(NAME_USER, user_);

    }

    public void dumpOne(Dumper dp)
    {

        dp.write("actionType", actionType_);
        dp.write(NAME_USER, user_);
    }


}
