/*
 * Holds a login request with five string values and converts it to and from XML and JSON through
 * the mtk stream types, plus a debug dump through Dumper. The ID and NAME constants give each
 * value its tag number and name in XML. JSON and the dump reuse the NAME constants except for the
 * action type, which they key by a literal. The action type starts as "PLogin" and is carried like
 * any other value, so a setter or a decoded message can replace it.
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
 * message root/PLogin
 */
public class PLogin
    extends ArgMsg
{
    // //////////////////////////////////////////////////////////////////////////
    // Static stuff.
    //

    private static final long serialVersionUID = 5786122109815226367L;

    /**
     * PLoginAck reports this same code, so a request and its reply share it; getCmdCode returns
     * it.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_PLogin;

    /**
     * Tags 1 to 5 match the order in which both XML methods write and read the values, and
     * decodeOne reads them back in that order.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_PWS = 3;
    private static final String NAME_PWS = "pws";
    private static final String VARNAME_PWS = null;

    private static final int ID_DEVICEID = 4;
    private static final String NAME_DEVICEID = "deviceid";
    private static final String VARNAME_DEVICEID = null;

    private static final int ID_AUTHTYPE = 5;
    private static final String NAME_AUTHTYPE = "authType";
    private static final String VARNAME_AUTHTYPE = null;

    // ////////////////////////////////////////////////////////////////////////////
    // Dynamic stuff.
    //
    private String actionType_ = "PLogin";
    private String user_;
    private String pws_;
    private String deviceid_;
    private String authType_;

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
     * Returns pws_
     * 
     * @return pws_
     */
    public String getPws()
    {
        return pws_;
    }

    /**
     * Sets pws_
     * 
     * @param pws_
     */
    public void setPws(String pws_)
    {
        this.pws_ = pws_;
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

    /**
     * Returns authType_
     * 
     * @return authType_
     */
    public String getAuthType()
    {
        return authType_;
    }

    /**
     * Sets authType_
     * 
     * @param authType_
     */
    public void setAuthType(String authType_)
    {
        this.authType_ = authType_;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {

        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // From here on pws, deviceid and authType get an extra true argument that actionType and
        // user do not get. The JSON encoder and the dumper pass true for the same three values.
        xos.field(ID_PWS, NAME_PWS, pws_, VARNAME_PWS, true);
        xos.field(ID_DEVICEID, NAME_DEVICEID, deviceid_, VARNAME_DEVICEID, true);
        xos.field(ID_AUTHTYPE, NAME_AUTHTYPE, authType_, VARNAME_AUTHTYPE, true);
    }

    @Override
    public void decodeOne(XmlInputStream xis)
        throws XmlCodecException
    {
        // Each read hands the stream the value held now and stores what it returns. On a new
        // instance that means "PLogin" goes in for the action type and null for the other four.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        pws_ = xis.field(ID_PWS, NAME_PWS, pws_, VARNAME_PWS);
        deviceid_ = xis.field(ID_DEVICEID, NAME_DEVICEID, deviceid_, VARNAME_DEVICEID);
        authType_ = xis.field(ID_AUTHTYPE, NAME_AUTHTYPE, authType_, VARNAME_AUTHTYPE);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // Uses a literal instead of NAME_ACTIONTYPE, so the JSON key is "actionType" while the XML
        // element is "ActionType"; renaming the constant changes only the XML form.
        jos.write("actionType", actionType_);
        jos.write(NAME_USER, user_);
        jos.write(NAME_PWS, pws_, true);
        jos.write(NAME_DEVICEID, deviceid_, true);
        jos.write(NAME_AUTHTYPE, authType_, true);
    }

    @Override
    public void decodeOne(JsonInStream jis)
        throws JsonCodecException
    {
        // Reads the keys in the order encodeOne(JsonOutStream) writes them; as with XML, the
        // current field value goes in with each key and the result replaces it.
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read(NAME_USER, user_);
        pws_ = jis.read(NAME_PWS, pws_);
        deviceid_ = jis.read(NAME_DEVICEID, deviceid_);
        authType_ = jis.read(NAME_AUTHTYPE, authType_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Labels match the JSON keys, including the literal "actionType".
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_PWS, pws_, true);
        dumper.write(NAME_DEVICEID, deviceid_, true);
        dumper.write(NAME_AUTHTYPE, authType_, true);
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
