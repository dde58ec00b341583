/*
 * Builds the call-log deletion request and converts its five fields to and from XML and JSON, and
 * writes them to a Dumper. The XML methods use the ID_/NAME_/VARNAME_ constants, while the JSON
 * methods and dumpOne use literal keys, so the two encodings are spelled independently.
 * actionType_ starts as "DelCallLog" and is sent together with the user, the type selector, an id
 * and a device token. getCmdCode and getRootName mark it as CC_DelCallLog under "root".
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
 * Deletes call records kept on the server: one record (type 0) or all of them (CC_DelCallLog)
 */
public class DelCallLog extends ArgMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DelCallLog;

    private static final int ID_ACTIONTYPE = 1;
    /**
     * The XML element name is capitalised "ActionType", but the JSON and dump code use the literal
     * "actionType". The key therefore differs by case between the formats, and editing this
     * constant changes only XML.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_ID = 4;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private static final int ID_DEVICETOKEN = 5;
    private static final String NAME_DEVICETOKEN = "deviceToken";
    private static final String VARNAME_DEVICETOKEN = null;

    /**
     * Preset to "DelCallLog" at construction, so a new instance already carries it; a decode
     * replaces it with whatever the stream returns.
     */
    private String actionType_ = "DelCallLog";
    private String user_;
    /**
     * Defaults to 0, which the class comment gives as the one-record case, so the all-records case
     * has to be set explicitly with setType.
     */
    private short type_;
    private String id_;
    private String deviceToken_;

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

    public short getType()
    {
        return type_;
    }

    public void setType(short value)
    {
        type_ = value;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    public String getDeviceToken()
    {
        return deviceToken_;
    }

    public void setDeviceToken(String value)
    {
        deviceToken_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Written in tag order 1 to 5, the same order decodeOne reads them.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.field(ID_DEVICETOKEN, NAME_DEVICETOKEN, deviceToken_, VARNAME_DEVICETOKEN);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        deviceToken_ = is.field(ID_DEVICETOKEN, NAME_DEVICETOKEN, deviceToken_, VARNAME_DEVICETOKEN);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // These literal keys must match the ones in decodeOne and dumpOne; they are not tied to
        // the NAME_ constants.
        os.write("actionType", actionType_);
        os.write("user", user_);
        os.write("type", type_);
        os.write("id", id_);
        os.write("deviceToken", deviceToken_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Each read receives the field's present value, and its result replaces the field.
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read("user", user_);
        type_ = is.read("type", type_);
        id_ = is.read("id", id_);
        deviceToken_ = is.read("deviceToken", deviceToken_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("type", type_);
        dumper.write("id", id_);
        dumper.write("deviceToken", deviceToken_);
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
