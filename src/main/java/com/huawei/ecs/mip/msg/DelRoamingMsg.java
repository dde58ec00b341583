/*
 * Request to delete chat messages kept on the server; it converts its six fields to and from XML
 * and JSON and writes them to a Dumper. type_ selects the scope given in the class comment: 0 for
 * the ids listed in msgList_, 1 for the whole chat with targetId_. The XML methods use the
 * ID_/NAME_ constants and write msgList_ as repeated "id" elements of String. The JSON methods and
 * dumpOne use literal keys; the JSON pair passes String.class with the list, and dumpOne passes
 * the list alone. actionType_ starts as "DelRoamingMsg".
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

import java.util.Collection;

/**
 * Deletes chat messages stored on the server: the listed ones (type 0) or the whole chat with the target (type 1) (CC_DelRoamingMsg)
 */
public class DelRoamingMsg extends ArgMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DelRoamingMsg;

    private static final int ID_ACTIONTYPE = 1;
    /**
     * Capitalised for XML only; JSON and dumpOne write "actionType" in lower case, so the key
     * differs by case between the formats.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_MSGTYPE = 3;
    private static final String NAME_MSGTYPE = "msgType";
    private static final String VARNAME_MSGTYPE = null;

    private static final int ID_TARGETID = 4;
    private static final String NAME_TARGETID = "targetId";
    private static final String VARNAME_TARGETID = null;

    private static final int ID_TYPE = 5;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_MSGLIST = 6;
    private static final String NAME_MSGLIST = "msgList";
    private static final String VARNAME_MSGLIST = null;
    /**
     * In XML, each msgList_ entry becomes a child element with this name; the JSON path does not
     * use it.
     */
    private static final String ELEMENTNAME_MSGLIST = "id";

    private String actionType_ = "DelRoamingMsg";
    private String user_;
    /**
     * Read through getMsgTypeValue and written through setMsgType; the int is sent as-is with no
     * range check.
     */
    private int msgType_;
    private String targetId_;
    /**
     * Defaults to 0, which the class comment gives as the listed-messages case, so an unset type
     * asks for the ids in msgList_; whole-chat deletion needs type 1 and targetId_.
     */
    private short type_;
    /**
     * Null until set or decoded. setMsgList stores the caller's collection and getMsgList returns
     * that same object, so changes the caller makes after setting appear in the next encode.
     */
    private Collection<String> msgList_;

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

    public int getMsgTypeValue()
    {
        return msgType_;
    }

    public void setMsgType(int value)
    {
        msgType_ = value;
    }

    public String getTargetId()
    {
        return targetId_;
    }

    public void setTargetId(String value)
    {
        targetId_ = value;
    }

    public short getType()
    {
        return type_;
    }

    public void setType(short value)
    {
        type_ = value;
    }

    public Collection<String> getMsgList()
    {
        return msgList_;
    }

    public void setMsgList(Collection<String> value)
    {
        msgList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_MSGTYPE, NAME_MSGTYPE, msgType_, VARNAME_MSGTYPE);
        os.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The list call adds the element name and the element class after the usual tag, name and
        // VARNAME.
        os.field(ID_MSGLIST, NAME_MSGLIST, msgList_, VARNAME_MSGLIST, ELEMENTNAME_MSGLIST, String.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        msgType_ = is.field(ID_MSGTYPE, NAME_MSGTYPE, msgType_, VARNAME_MSGTYPE);
        targetId_ = is.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The list read receives the present collection plus the element name and String.class,
        // and its result replaces msgList_.
        msgList_ = is.field(ID_MSGLIST, NAME_MSGLIST, msgList_, VARNAME_MSGLIST, ELEMENTNAME_MSGLIST, String.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write("actionType", actionType_);
        os.write("user", user_);
        os.write("msgType", msgType_);
        os.write("targetId", targetId_);
        os.write("type", type_);
        // These literal keys must match those in decodeOne and dumpOne; they are not tied to the
        // NAME_ constants.
        os.write("msgList", msgList_, String.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read("user", user_);
        msgType_ = is.read("msgType", msgType_);
        targetId_ = is.read("targetId", targetId_);
        type_ = is.read("type", type_);
        msgList_ = is.read("msgList", msgList_, String.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("msgType", msgType_);
        dumper.write("targetId", targetId_);
        dumper.write("type", type_);
        dumper.write("msgList", msgList_);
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
