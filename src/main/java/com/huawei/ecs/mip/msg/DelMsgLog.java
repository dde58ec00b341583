/*
 * Carries the CmdCode.CC_DelMsgLog message under the root name "root" as six flat values with no
 * nested types. The same values are written three ways: as XML fields, as JSON keys and as a debug
 * dump. For two of the values the XML names differ from the JSON and dump keys. DelMsgLogAck
 * shares its command code and root name.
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

public class DelMsgLog extends ArgMsg
{
    private static final long serialVersionUID = 2550563842154869648L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DelMsgLog;

    /**
     * Capitalised "ActionType" is used only by the XML calls. The JSON and dump methods use the
     * literal "actionType", so renaming this constant leaves JSON unchanged.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";

    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_ACTIONTYPE = 1;

    private static final String NAME_MESSAGETYPE = "msgType";

    /**
     * The only non-null VARNAME in this class. It is passed to the XML calls and also serves as
     * the JSON and dump key, so XML names this value "msgType" while JSON names it "messageType".
     */
    private static final String VARNAME_MESSAGETYPE = "messageType";

    private static final int ID_MESSAGETYPE = 2;

    private static final String NAME_USER = "user";

    private static final String VARNAME_USER = null;

    private static final int ID_USER = 3;

    private static final String NAME_TYPE = "type";

    private static final String VARNAME_TYPE = null;

    private static final int ID_TYPE = 4;

    private static final String NAME_ID = "id";

    private static final String VARNAME_ID = null;

    private static final int ID_ID = 5;

    private static final String NAME_WHO = "who";

    private static final String VARNAME_WHO = null;

    private static final int ID_WHO = 6;

    // ///////////////////////////////////////////////////////////////
    // Property codec
    private String actionType_="DelMsgLog";

    /**
     * Zero until set or decoded, and written as a number in every format.
     */
    private int messageType_;

    private String user_;

    /**
     * Held as a short, so setType takes only values in -32768..32767, and decodeOne stores the
     * stream's result straight into this short.
     */
    private short type_;

    private String id_;

    private String who_;

    // ///////////////////////////////////////////////////////////////
    // Property Implements
    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String val)
    {
        actionType_ = val;
    }

    public int getMessageType()
    {
        return messageType_;
    }

    public void setMessageType(int val)
    {
        messageType_ = val;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String val)
    {
        user_ = val;
    }

    public short getType()
    {
        return type_;
    }

    public void setType(short val)
    {
        type_ = val;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String val)
    {
        id_ = val;
    }

    public String getWho()
    {
        return who_;
    }

    public void setWho(String val)
    {
        who_ = val;
    }

    // ///////////////////////////////////////////////////////////////
    // XML support
    public void encodeOne(XmlOutputStream os)
    {
        // Every value, numbers included, is written as a field and none as an attribute.
        // DelRecentSessions differs here, since it puts type and opt in attributes.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.field(ID_WHO, NAME_WHO, who_, VARNAME_WHO);
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decodes in write order. Each current value, such as "DelMsgLog" for actionType_, is
        // passed in and the returned value replaces it.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        messageType_ = is.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        who_ = is.field(ID_WHO, NAME_WHO, who_, VARNAME_WHO);
    }

    // ///////////////////////////////////////////////////////////////
    // JSON support
    public void encodeOne(JsonOutStream os)
    {
        // Two keys do not come from NAME_: the literal "actionType" and VARNAME_MESSAGETYPE
        // ("messageType"). These must stay the same in encodeOne, decodeOne and dumpOne.
        os.write("actionType", actionType_);
        os.write(VARNAME_MESSAGETYPE, messageType_);
        os.write(NAME_USER, user_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_ID, id_);
        os.write(NAME_WHO, who_);
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Reads back the exact keys encodeOne writes, including the two that differ from the XML
        // names.
        actionType_ = is.read("actionType", actionType_);
        messageType_ = is.read(VARNAME_MESSAGETYPE, messageType_);
        user_ = is.read(NAME_USER, user_);
        type_ = is.read(NAME_TYPE, type_);
        id_ = is.read(NAME_ID, id_);
        who_ = is.read(NAME_WHO, who_);
    }

    // ///////////////////////////////////////////////////////////////
    // Inspectable support
    public void dumpOne(Dumper dp)
    {
        // The dump uses the JSON key names, not the XML ones.
        dp.write("actionType", actionType_);
        dp.write(VARNAME_MESSAGETYPE, messageType_);
        dp.write(NAME_USER, user_);
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_ID, id_);
        dp.write(NAME_WHO, who_);
    }

    // ///////////////////////////////////////////////////////////////
    // Core implement
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * "root" here, not "iq", and DelMsgLogAck uses the same name.
     */
    @Override
    public String getRootName(){
        return "root";
    }

   
}
