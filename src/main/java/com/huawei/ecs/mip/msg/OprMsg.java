/*
 * Holds a ten-field message whose fields include a user, an operation type, a message type, a
 * sender, a target and a collection of message ID strings, and converts it to and from XML and
 * JSON, plus a Dumper dump. Every codec method visits the same fields in the same order. XML pairs
 * each with a numeric ID, a name and a var name, while JSON and the dumper key by name. The ID
 * collection is handed to the XML codec with the element name "id" and String.class, and to JSON
 * with String.class. Decoding stores whatever each stream call returns for its field.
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

public class OprMsg extends ArgMsg {
	private static final long serialVersionUID = 5724200801637302271L;
	
	public static final CmdCode CMD_CODE;
	static {
		CMD_CODE = CmdCode.CC_OprMsg;
	}
	
	/**
	 * Defaults to the literal "OprMsg", which is the value passed to the reader when actionType is
	 * decoded.
	 */
	private String actionType_ = "OprMsg";
	private String user_;
	/**
	 * Declared short, like lastMsgFlag_, so the short overloads of field, write and read are
	 * chosen. Changing the type changes which overload runs on both sides.
	 */
	private short oprType_;
	private int messageType_;
	private String sender_;
	private String targetId_;
	/**
	 * Null until set or decoded. The getter returns this stored reference and the setter keeps the
	 * caller's collection as given, so changes made through either are visible to the next encode.
	 */
	private Collection<String> msgIdList_;
	private short lastMsgFlag_;
	private String originName_;
	private String groupName_;
	
	public String getActionType() { return actionType_; }
	public void setActionType(String var) { actionType_ = var; }
	public String getUser() { return user_; }
	public void setUser(String var) { user_ = var; }
	public short getOprType() { return oprType_; }
	public void setOprType(short var) { oprType_ = var; }
	public int getMessageType() { return messageType_; }
	public void setMessageType(int var) { messageType_ = var; }
	public String getSender() { return sender_; }
	public void setSender(String var) { sender_ = var; }
	public String getTargetId() { return targetId_; }
	public void setTargetId(String var) { targetId_ = var; }
	public Collection<String> getMsgIdList() { return msgIdList_; }
	public void setMsgIdList(Collection<String> var) { msgIdList_ = var; }
	public short getLastMsgFlag() { return lastMsgFlag_; }
	public void setLastMsgFlag(short var) { lastMsgFlag_ = var; }
	public String getOriginName() { return originName_; }
	public void setOriginName(String var) { originName_ = var; }
	public String getGroupName() { return groupName_; }
	public void setGroupName(String var) { groupName_ = var; }
	
	private static final int ID_ACTIONTYPE = 1;
	private static final int ID_USER = 2;
	private static final int ID_OPRTYPE = 3;
	private static final int ID_MESSAGETYPE = 4;
	private static final int ID_SENDER = 5;
	private static final int ID_TARGETID = 6;
	private static final int ID_MSGIDLIST = 7;
	private static final int ID_LASTMSGFLAG = 8;
	private static final int ID_ORIGINNAME = 9;
	private static final int ID_GROUPNAME = 10;
	
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String NAME_USER = "user";
	private static final String NAME_OPRTYPE = "oprType";
	/**
	 * The XML element for messageType_ is named "msgType", while JSON and the dumper use the
	 * literal key "messageType".
	 */
	private static final String NAME_MESSAGETYPE = "msgType";
	private static final String NAME_SENDER = "sender";
	private static final String NAME_TARGETID = "targetId";
	private static final String NAME_MSGIDLIST = "msgIdList";
	private static final String NAME_LASTMSGFLAG = "lastMsgFlag";
	private static final String NAME_ORIGINNAME = "originName";
	private static final String NAME_GROUPNAME = "groupName";
	
    private static final String VARNAME_ACTIONTYPE = null;
	private static final String VARNAME_USER = null;
	private static final String VARNAME_OPRTYPE = null;
	/**
	 * The only non-null var name in the class. It pairs the "msgType" element with the name
	 * "messageType" in the XML calls.
	 */
	private static final String VARNAME_MESSAGETYPE = "messageType";
	private static final String VARNAME_SENDER = null;
	private static final String VARNAME_TARGETID = null;
	private static final String VARNAME_MSGIDLIST = null;
	private static final String VARNAME_LASTMSGFLAG = null;
	private static final String VARNAME_ORIGINNAME = null;
	private static final String VARNAME_GROUPNAME = null;
	
	/**
	 * Element name passed to the XML codec for the entries of msgIdList.
	 */
	private static final String ELEMENTNAME_MSGIDLIST = "id";
	
	public void encodeOne(XmlOutputStream stream) {
		stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		stream.field(ID_OPRTYPE, NAME_OPRTYPE, oprType_, VARNAME_OPRTYPE);
		stream.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
		stream.field(ID_SENDER, NAME_SENDER, sender_, VARNAME_SENDER);
		stream.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
		// The collection call takes two extra arguments beyond the scalar fields: the entry
		// element name and String.class as the entry type.
		stream.field(ID_MSGIDLIST, NAME_MSGIDLIST, msgIdList_, VARNAME_MSGIDLIST, ELEMENTNAME_MSGIDLIST, String.class);
		stream.field(ID_LASTMSGFLAG, NAME_LASTMSGFLAG, lastMsgFlag_, VARNAME_LASTMSGFLAG);
		stream.field(ID_ORIGINNAME, NAME_ORIGINNAME, originName_, VARNAME_ORIGINNAME);
		stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
	}

	public void decodeOne(XmlInputStream stream) throws XmlCodecException {
		actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		oprType_ = stream.field(ID_OPRTYPE, NAME_OPRTYPE, oprType_, VARNAME_OPRTYPE);
		messageType_ = stream.field(ID_MESSAGETYPE, NAME_MESSAGETYPE, messageType_, VARNAME_MESSAGETYPE);
		sender_ = stream.field(ID_SENDER, NAME_SENDER, sender_, VARNAME_SENDER);
		targetId_ = stream.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
		// The stored list is replaced by whatever collection the stream returns, so a collection
		// set before decoding is not kept unless the stream hands it back.
		msgIdList_ = stream.field(ID_MSGIDLIST, NAME_MSGIDLIST, msgIdList_, VARNAME_MSGIDLIST, ELEMENTNAME_MSGIDLIST, String.class);
		lastMsgFlag_ = stream.field(ID_LASTMSGFLAG, NAME_LASTMSGFLAG, lastMsgFlag_, VARNAME_LASTMSGFLAG);
		originName_ = stream.field(ID_ORIGINNAME, NAME_ORIGINNAME, originName_, VARNAME_ORIGINNAME);
		groupName_ = stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
	}

	public void encodeOne(JsonOutStream stream) {
		stream.write("actionType", actionType_);
		stream.write(NAME_USER, user_);
		stream.write(NAME_OPRTYPE, oprType_);
		// Literal "messageType" rather than NAME_MESSAGETYPE ("msgType"). The JSON decode reads
		// the same literal, so the two must change together.
		stream.write("messageType", messageType_);
		stream.write(NAME_SENDER, sender_);
		stream.write(NAME_TARGETID, targetId_);
		stream.write(NAME_MSGIDLIST, msgIdList_, String.class);
		stream.write(NAME_LASTMSGFLAG, lastMsgFlag_);
		stream.write(NAME_ORIGINNAME, originName_);
		stream.write(NAME_GROUPNAME, groupName_);
	}

	public void decodeOne(JsonInStream stream) throws JsonCodecException {
		actionType_ = stream.read("actionType", actionType_);
		user_ = stream.read(NAME_USER, user_);
		oprType_ = stream.read(NAME_OPRTYPE, oprType_);
		messageType_ = stream.read("messageType", messageType_);
		sender_ = stream.read(NAME_SENDER, sender_);
		targetId_ = stream.read(NAME_TARGETID, targetId_);
		msgIdList_ = stream.read(NAME_MSGIDLIST, msgIdList_, String.class);
		lastMsgFlag_ = stream.read(NAME_LASTMSGFLAG, lastMsgFlag_);
		originName_ = stream.read(NAME_ORIGINNAME, originName_);
		groupName_ = stream.read(NAME_GROUPNAME, groupName_);
	}
	
	public void dumpOne(Dumper dumper) {
		dumper.write("actionType", actionType_);
		dumper.write(NAME_USER, user_);
		dumper.write(NAME_OPRTYPE, oprType_);
		dumper.write("messageType", messageType_);
		dumper.write(NAME_SENDER, sender_);
		dumper.write(NAME_TARGETID, targetId_);
        // Unlike the JSON write, the dump passes the collection without String.class.
        dumper.write(NAME_MSGIDLIST, msgIdList_);
        dumper.write(NAME_LASTMSGFLAG, lastMsgFlag_);
		dumper.write(NAME_ORIGINNAME, originName_);
		dumper.write(NAME_GROUPNAME, groupName_);
	}
	
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}
	
	public String getRootName() {
		return "root";
	}
}
