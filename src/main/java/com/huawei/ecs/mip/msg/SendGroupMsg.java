/*
 * Holds one group chat message: addressing values (to, from, owner, name, jid, type), group and
 * content type codes, a message id, two times, an at-user string, the body, and sender, app and
 * extra strings. In XML the first eleven values become attributes of a root element named message
 * and the last six become child fields. JSON writes all seventeen as flat named keys in the same
 * order, and the Dumper lists them as well. Encode, decode and dump must name the fields in
 * matching order, and body is the only value given an extra true flag when it is written or
 * dumped.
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
 * A message to a group: sent by the client, and by the server to the group's members. (CC_SendGroupMsg)
 */
public class SendGroupMsg extends ArgMsg
{
    /**
     * Fixed Java serialization id; changing it breaks deserialization of instances stored under
     * the old id.
     */
    private static final long serialVersionUID = 2233119743494115371L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SendGroupMsg;

    /**
     * Ids 1 to 11 (to through milltime) are sent as XML attributes of the root element and ids 12
     * to 17 as child fields; that split is made only by the attr and field calls in the codec
     * methods, not by these constants.
     */
    private static final int ID_TO = 1;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_FROM = 2;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_OWNER = 3;
    private static final String NAME_OWNER = "owner";
    private static final String VARNAME_OWNER = null;

    private static final int ID_NAME = 4;
    private static final String NAME_NAME = "name";
    private static final String VARNAME_NAME = null;

    private static final int ID_JID = 5;
    private static final String NAME_JID = "jid";
    private static final String VARNAME_JID = null;

    private static final int ID_TYPE = 6;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_GROUPTYPE = 7;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    private static final int ID_CONTENTTYPE = 8;
    private static final String NAME_CONTENTTYPE = "contentType";
    private static final String VARNAME_CONTENTTYPE = null;

    /**
     * ID_ID is the XML number for the field named id, which carries the message id string.
     */
    private static final int ID_ID = 9;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private static final int ID_TIME = 10;
    private static final String NAME_TIME = "time";
    private static final String VARNAME_TIME = null;

    private static final int ID_MILLTIME = 11;
    private static final String NAME_MILLTIME = "milltime";
    private static final String VARNAME_MILLTIME = null;

    /**
     * atUserList travels as one string; this class does not split it into users.
     */
    private static final int ID_ATUSERLIST = 12;
    private static final String NAME_ATUSERLIST = "atUserList";
    private static final String VARNAME_ATUSERLIST = null;

    private static final int ID_BODY = 13;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;

    private static final int ID_SENDERTYPE = 14;
    private static final String NAME_SENDERTYPE = "senderType";
    private static final String VARNAME_SENDERTYPE = null;

    private static final int ID_APPID = 15;
    /**
     * The wire name is appID with a capital ID, unlike appName.
     */
    private static final String NAME_APPID = "appID";
    private static final String VARNAME_APPID = null;

    private static final int ID_APPNAME = 16;
    private static final String NAME_APPNAME = "appName";
    private static final String VARNAME_APPNAME = null;

    private static final int ID_MSGEX = 17;
    private static final String NAME_MSGEX = "msgEx";
    private static final String VARNAME_MSGEX = null;

    private String to_;
    private String from_;
    private String owner_;
    private String name_;
    private String jid_;
    /**
     * Defaults to groupchat, so a message built without setType still sends that type; on decode
     * this value is passed to the reader as the current value, and whatever the reader returns is
     * assigned.
     */
    private String type_ = "groupchat";
    /**
     * The int and long fields start at 0 until they are set or decoded.
     */
    private int groupType_;
    private int contentType_;
    private String id_;
    private long time_;
    private long milltime_;
    private String atUserList_;
    private String body_;
    private int senderType_;
    private String appID_;
    private String appName_;
    private String msgEx_;

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getOwner()
    {
        return owner_;
    }

    public void setOwner(String value)
    {
        owner_ = value;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String value)
    {
        name_ = value;
    }

    public String getJid()
    {
        return jid_;
    }

    public void setJid(String value)
    {
        jid_ = value;
    }

    public String getType()
    {
        return type_;
    }

    public void setType(String value)
    {
        type_ = value;
    }

    public int getGroupType()
    {
        return groupType_;
    }

    public void setGroupType(int value)
    {
        groupType_ = value;
    }

    public int getContentType()
    {
        return contentType_;
    }

    public void setContentType(int value)
    {
        contentType_ = value;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    public long getTime()
    {
        return time_;
    }

    public void setTime(long value)
    {
        time_ = value;
    }

    public long getMilltime()
    {
        return milltime_;
    }

    public void setMilltime(long value)
    {
        milltime_ = value;
    }

    public String getAtUserList()
    {
        return atUserList_;
    }

    public void setAtUserList(String value)
    {
        atUserList_ = value;
    }

    public String getBody()
    {
        return body_;
    }

    public void setBody(String value)
    {
        body_ = value;
    }

    public int getSenderType()
    {
        return senderType_;
    }

    public void setSenderType(int value)
    {
        senderType_ = value;
    }

    public String getAppID()
    {
        return appID_;
    }

    public void setAppID(String value)
    {
        appID_ = value;
    }

    public String getAppName()
    {
        return appName_;
    }

    public void setAppName(String value)
    {
        appName_ = value;
    }

    public String getMsgEx()
    {
        return msgEx_;
    }

    public void setMsgEx(String value)
    {
        msgEx_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // attr writes an XML attribute on the root element and field writes a child element;
        // moving a value from one to the other changes where the peer has to look for it.
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
        os.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        os.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        os.attr(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
        os.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
        os.attr(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        os.attr(ID_MILLTIME, NAME_MILLTIME, milltime_, VARNAME_MILLTIME);
        os.field(ID_ATUSERLIST, NAME_ATUSERLIST, atUserList_, VARNAME_ATUSERLIST);
        // Body alone gets the extra true argument; the JSON write and the dumper pass the same
        // flag for body.
        os.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
        os.field(ID_SENDERTYPE, NAME_SENDERTYPE, senderType_, VARNAME_SENDERTYPE);
        os.field(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
        os.field(ID_APPNAME, NAME_APPNAME, appName_, VARNAME_APPNAME);
        os.field(ID_MSGEX, NAME_MSGEX, msgEx_, VARNAME_MSGEX);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decoding uses attr for exactly the same eleven values, so a new attribute must be added
        // to both methods with the same id and name.
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        owner_ = is.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
        name_ = is.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        jid_ = is.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        groupType_ = is.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        contentType_ = is.attr(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
        id_ = is.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
        time_ = is.attr(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        milltime_ = is.attr(ID_MILLTIME, NAME_MILLTIME, milltime_, VARNAME_MILLTIME);
        atUserList_ = is.field(ID_ATUSERLIST, NAME_ATUSERLIST, atUserList_, VARNAME_ATUSERLIST);
        // The read side passes no extra flag for body.
        body_ = is.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
        senderType_ = is.field(ID_SENDERTYPE, NAME_SENDERTYPE, senderType_, VARNAME_SENDERTYPE);
        appID_ = is.field(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
        appName_ = is.field(ID_APPNAME, NAME_APPNAME, appName_, VARNAME_APPNAME);
        msgEx_ = is.field(ID_MSGEX, NAME_MSGEX, msgEx_, VARNAME_MSGEX);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON has no attribute and child split: all seventeen keys are written flat, in the same
        // order as in XML.
        os.write(NAME_TO, to_);
        os.write(NAME_FROM, from_);
        os.write(NAME_OWNER, owner_);
        os.write(NAME_NAME, name_);
        os.write(NAME_JID, jid_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_GROUPTYPE, groupType_);
        os.write(NAME_CONTENTTYPE, contentType_);
        os.write(NAME_ID, id_);
        os.write(NAME_TIME, time_);
        os.write(NAME_MILLTIME, milltime_);
        os.write(NAME_ATUSERLIST, atUserList_);
        os.write(NAME_BODY, body_, true);
        os.write(NAME_SENDERTYPE, senderType_);
        os.write(NAME_APPID, appID_);
        os.write(NAME_APPNAME, appName_);
        os.write(NAME_MSGEX, msgEx_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Each JSON read gets the current value; for type_ that is groupchat unless it was changed
        // before decoding.
        to_ = is.read(NAME_TO, to_);
        from_ = is.read(NAME_FROM, from_);
        owner_ = is.read(NAME_OWNER, owner_);
        name_ = is.read(NAME_NAME, name_);
        jid_ = is.read(NAME_JID, jid_);
        type_ = is.read(NAME_TYPE, type_);
        groupType_ = is.read(NAME_GROUPTYPE, groupType_);
        contentType_ = is.read(NAME_CONTENTTYPE, contentType_);
        id_ = is.read(NAME_ID, id_);
        time_ = is.read(NAME_TIME, time_);
        milltime_ = is.read(NAME_MILLTIME, milltime_);
        atUserList_ = is.read(NAME_ATUSERLIST, atUserList_);
        body_ = is.read(NAME_BODY, body_);
        senderType_ = is.read(NAME_SENDERTYPE, senderType_);
        appID_ = is.read(NAME_APPID, appID_);
        appName_ = is.read(NAME_APPNAME, appName_);
        msgEx_ = is.read(NAME_MSGEX, msgEx_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump covers all seventeen values, in the encode order.
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_OWNER, owner_);
        dumper.write(NAME_NAME, name_);
        dumper.write(NAME_JID, jid_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        dumper.write(NAME_CONTENTTYPE, contentType_);
        dumper.write(NAME_ID, id_);
        dumper.write(NAME_TIME, time_);
        dumper.write(NAME_MILLTIME, milltime_);
        dumper.write(NAME_ATUSERLIST, atUserList_);
        dumper.write(NAME_BODY, body_, true);
        dumper.write(NAME_SENDERTYPE, senderType_);
        dumper.write(NAME_APPID, appID_);
        dumper.write(NAME_APPNAME, appName_);
        dumper.write(NAME_MSGEX, msgEx_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The root element is message, not root as in SearchGroupFile; the eleven attributes above
        // are placed on it.
        return "message";
    }
}
