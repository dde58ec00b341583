/*
 * Carries a conference-join request of nine fields and turns it into XML, JSON or a debug dump,
 * and back again. Each field has an integer ID, an element name and a variable name, and the XML
 * calls pass all three. The JSON and dump calls pass only the name. Callers fill the fields
 * through the setters. The three encode methods, the two decode methods and the dump method all
 * visit the fields in the same order, ascending by ID. getCmdCode and getRootName supply the
 * command code and root name that go with these methods.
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
 * JoinMediaX - join media extension
 */
public class JoinMediaX extends ArgMsg
{
    // ID
    private static final int ID_ACTIONTYPE           = 1;
    /**
     * IDs 1 to 9 follow the order in which every encode, decode and dump method below handles the
     * fields. Putting a new field's calls in the same position in each method keeps the methods
     * aligned.
     */
    private static final int ID_USER                 = 2;
    private static final int ID_CALLNUMBER           = 3;
    private static final int ID_CONFID               = 4;
    private static final int ID_TYPE                 = 5;
    private static final int ID_MEDIATYPE            = 6;
    private static final int ID_DISPLAYNAME          = 7;
    private static final int ID_TO                   = 8;
    private static final int ID_CONFTYPE             = 9;

    // Name
    private static final String NAME_ACTIONTYPE      = "ActionType";
    /**
     * These names serve as XML element names and as JSON and dump keys, with one exception. For
     * action type, the JSON and dump methods write the literal "actionType" with a lower-case
     * first letter, while XML uses "ActionType".
     */
    private static final String NAME_USER            = "user";
    private static final String NAME_CALLNUMBER      = "callNumber";
    private static final String NAME_CONFID          = "confid";
    private static final String NAME_TYPE            = "type";
    private static final String NAME_MEDIATYPE       = "mediaType";
    private static final String NAME_DISPLAYNAME     = "displayName";
    private static final String NAME_TO              = "to";
    private static final String NAME_CONFTYPE        = "confType";

    // variable name
    private static final String VARNAME_ACTIONTYPE   = null;
    /**
     * Every variable name is null. Each is passed as the last name argument, and only to the XML
     * field calls.
     */
    private static final String VARNAME_USER         = null;
    private static final String VARNAME_CALLNUMBER   = null;
    private static final String VARNAME_CONFID       = null;
    private static final String VARNAME_TYPE         = null;
    private static final String VARNAME_MEDIATYPE    = null;
    private static final String VARNAME_DISPLAYNAME  = null;
    private static final String VARNAME_TO           = null;
    private static final String VARNAME_CONFTYPE     = null;
    
    // serial version UID
    private static final long serialVersionUID = 3114073589366299542L;

    // commmand code
    public static final CmdCode CMD_CODE = CmdCode.CC_JoinMediaX;
    
    // Actiontype: EnterConf
    private String actionType_ = "EnterConf";
    // The user account
    private String user_;
    // The call number to join conference
    private String callNumber_;
    // Conference unique ID
    private String confid_;
    // Type
    private int type_;
    // Media Type
    private int mediaType_;;
    // Display Name
    private String displayName_;
    // To
    private String to_;
    // Conference Type
    private int confType_;
    
    /**
     * Getter of ActionType.<br>
     *
     * @return the ActionType.
     */
    public String getActionType()
    {
        return actionType_;
    }

    /**
     * Setter of ActionType.<br>
     *
     * @param actionType Value of ActionType.
     */
    public void setActionType(String actionType)
    {
        // Replaces the default "EnterConf". Whatever value is given here, null included, is handed
        // to the encoders as it stands.
        this.actionType_ = actionType;
    }

    /**
     * Getter of User.<br>
     *
     * @return the User.
     */
    public String getUser()
    {
        return user_;
    }

    /**
     * Setter of User.<br>
     *
     * @param user Value of User.
     */
    public void setUser(String user)
    {
        this.user_ = user;
    }

    /**
     * Getter of CallNumber.<br>
     *
     * @return the CallNumber.
     */
    public String getCallNumber()
    {
        return callNumber_;
    }

    /**
     * Setter of CallNumber.<br>
     *
     * @param callNumber Value of CallNumber.
     */
    public void setCallNumber(String callNumber)
    {
        this.callNumber_ = callNumber;
    }

    /**
     * Getter of Confid.<br>
     *
     * @return the Confid.
     */
    public String getConfid()
    {
        return confid_;
    }

    /**
     * Setter of Confid.<br>
     *
     * @param confid Value of Confid.
     */
    public void setConfid(String confid)
    {
        this.confid_ = confid;
    }

    /**
     * Getter of Type.<br>
     *
     * @return the Type.
     */
    public int getType()
    {
        // Returns 0 until set or decoded, because Java gives int fields a default of 0. The same
        // holds for getMediaType and getConfType, and the encoders receive that 0 like any other
        // value.
        return type_;
    }

    /**
     * Setter of Type.<br>
     *
     * @param type Value of Type.
     */
    public void setType(int type)
    {
        this.type_ = type;
    }

    /**
     * Getter of MediaType.<br>
     *
     * @return the MediaType.
     */
    public int getMediaType()
    {
        return mediaType_;
    }

    /**
     * Setter of MediaType.<br>
     *
     * @param mediaType Value of MediaType.
     */
    public void setMediaType(int mediaType)
    {
        this.mediaType_ = mediaType;
    }

    /**
     * Getter of DisplayName.<br>
     *
     * @return the DisplayName.
     */
    public String getDisplayName()
    {
        return displayName_;
    }

    /**
     * Setter of DisplayName.<br>
     *
     * @param displayName Value of DisplayName.
     */
    public void setDisplayName(String displayName)
    {
        this.displayName_ = displayName;
    }

    /**
     * Getter of To.<br>
     *
     * @return the To.
     */
    public String getTo()
    {
        return to_;
    }

    /**
     * Setter of To.<br>
     *
     * @param to Value of To.
     */
    public void setTo(String to)
    {
        this.to_ = to;
    }

    /**
     * Getter of ConfType.<br>
     *
     * @return the ConfType.
     */
    public int getConfType()
    {
        return confType_;
    }

    /**
     * Setter of ConfType.<br>
     *
     * @param confType Value of ConfType.
     */
    public void setConfType(int confType)
    {
        this.confType_ = confType;
    }

    /**
     * Writes the nine fields as XML in ID order. Each call takes the ID, the element name, the
     * value and the null variable name.
     */
    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // Only callNumber and displayName get the extra true argument, here and in the JSON and
        // dump methods. What that flag does is up to the stream's overload.
        os.field(ID_CALLNUMBER, NAME_CALLNUMBER, callNumber_, VARNAME_CALLNUMBER, true);
        os.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
        os.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME, true);
        os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
    }

    /**
     * Each field's current value goes into the read call, and the returned value replaces it. A
     * fresh message therefore starts from actionType "EnterConf", null strings and 0 ints.
     */
    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        callNumber_ = is.field(ID_CALLNUMBER, NAME_CALLNUMBER, callNumber_, VARNAME_CALLNUMBER);
        confid_ = is.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        mediaType_ = is.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
        displayName_ = is.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
        to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
        confType_ = is.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
    }

    /**
     * Writes the same nine fields as JSON, under the XML names for every field except action type.
     */
    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The key here is the literal "actionType", not NAME_ACTIONTYPE. A JSON peer therefore
        // sees "actionType" while an XML peer sees "ActionType". The JSON decoder and dumpOne use
        // the same literal.
        os.write("actionType", actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_CALLNUMBER, callNumber_, true);
        os.write(NAME_CONFID, confid_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_MEDIATYPE, mediaType_);
        os.write(NAME_DISPLAYNAME, displayName_, true);
        os.write(NAME_TO, to_);
        os.write(NAME_CONFTYPE, confType_);
    }

    /**
     * Reads the fields back in the order the JSON encoder writes them, using the same keys. It
     * follows the same pattern as the XML decoder: the current value goes in and the result
     * replaces it.
     */
    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read(NAME_USER, user_);
        callNumber_ = is.read(NAME_CALLNUMBER, callNumber_);
        confid_ = is.read(NAME_CONFID, confid_);
        type_ = is.read(NAME_TYPE, type_);
        mediaType_ = is.read(NAME_MEDIATYPE, mediaType_);
        displayName_ = is.read(NAME_DISPLAYNAME, displayName_);
        to_ = is.read(NAME_TO, to_);
        confType_ = is.read(NAME_CONFTYPE, confType_);
    }

    /**
     * The debug output mirrors the JSON writer call for call, including the true flag on
     * callNumber and displayName.
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_CALLNUMBER, callNumber_, true);
        dumper.write(NAME_CONFID, confid_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_MEDIATYPE, mediaType_);
        dumper.write(NAME_DISPLAYNAME, displayName_, true);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_CONFTYPE, confType_);
    }

    /**
     * JoinMediaXAck returns the same CmdCode.CC_JoinMediaX, so the command code alone does not
     * tell this request from its reply.
     */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /**
     * Returns the fixed name "root", as do JoinMediaXAck, KeyExchange and KeyExchangeAck.
     */
    @Override
    public String getRootName()
    {
        return "root";
    }
}
