/*
 * Holds a logout request with three string values and converts it to and from XML and JSON, plus a
 * debug dump. It follows the same pattern as PLogin without pws and authType, and the action type
 * starts as "PLogout". XML uses the element name "ActionType" while JSON and the dump use the
 * literal "actionType". Both decoders read in the order the encoders write.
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
 * message root/PLogout
 */
public class PLogout
    extends ArgMsg
{
    // //////////////////////////////////////////////////////////////////////////
    // Static stuff.
    //

    private static final long serialVersionUID = 5786122109714074623L;

    /**
     * PLogoutAck reports this same code; getCmdCode returns it.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_PLogout;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    /**
     * deviceid has tag 3 here but tag 4 in PLogin, so the tag for a given name depends on the
     * message class.
     */
    private static final int ID_DEVICEID = 3;
    private static final String NAME_DEVICEID = "deviceid";
    private static final String VARNAME_DEVICEID = null;

    // ////////////////////////////////////////////////////////////////////////////
    // Dynamic stuff.
    //
    private String actionType_ = "PLogout";
    private String user_;
    private String deviceid_;

    /**
     * Returns actionType_
     * 
     * @return actionType_
     */
    public String getActionType()
    {
        return actionType_;
    }

    /**
     * Sets actionType_
     * 
     * @param actionType_
     */
    public void setActionType(String actionType_)
    {
        this.actionType_ = actionType_;
    }

    /**
     * Returns user_
     * 
     * @return user_
     */
    public String getUser()
    {
        return user_;
    }

    /**
     * Sets user_
     * 
     * @param user_
     */
    public void setUser(String user_)
    {
        this.user_ = user_;
    }

    /**
     * Returns deviceid_
     * 
     * @return deviceid_
     */
    public String getDeviceid()
    {
        return deviceid_;
    }

    /**
     * Sets deviceid_
     * 
     * @param deviceid_
     */
    public void setDeviceid(String deviceid_)
    {
        this.deviceid_ = deviceid_;
    }
    
    @Override
    public void encodeOne(XmlOutputStream xos)
    {

        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // Only deviceid gets the extra true argument, and the JSON encoder and the dumper pass
        // true for that same value.
        xos.field(ID_DEVICEID, NAME_DEVICEID, deviceid_, VARNAME_DEVICEID, true);
    }

    @Override
    public void decodeOne(XmlInputStream xis)
        throws XmlCodecException
    {
        // Each read passes the held value and stores the result. A new instance passes "PLogout"
        // for the action type and null for user and deviceid.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        deviceid_ = xis.field(ID_DEVICEID, NAME_DEVICEID, deviceid_, VARNAME_DEVICEID);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // The key is a literal, so changing NAME_ACTIONTYPE leaves the JSON key "actionType" as it
        // is; decodeOne(JsonInStream) reads that same literal.
        jos.write("actionType", actionType_);
        jos.write(NAME_USER, user_);
        jos.write(NAME_DEVICEID, deviceid_, true);
    }
    @Override
    public void decodeOne(JsonInStream jis)
        throws JsonCodecException
    {
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read(NAME_USER, user_);
        deviceid_ = jis.read(NAME_DEVICEID, deviceid_);
    }
    @Override
    public void dumpOne(Dumper dumper)
    {
        // The labels, and the true flag on deviceid, match the JSON encoder.
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_DEVICEID, deviceid_, true);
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
