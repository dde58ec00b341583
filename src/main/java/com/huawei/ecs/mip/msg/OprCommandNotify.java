/*
 * Holds the ten fields of a command notification and converts them to and from XML and JSON
 * through the mtk codec streams, and writes them to a Dumper. Each codec method visits the same
 * fields in the same order. The XML calls pair each value with a numeric ID, an element name and a
 * var name. The JSON and dump calls key each value by name only. Decoding hands each stream call
 * the field's current value and stores whatever comes back, while getCmdCode and getRootName
 * report a fixed command code and the root name "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class OprCommandNotify extends NotifyMsg {
	private static final long serialVersionUID = 2383596264156296423L;

	public static final CmdCode CMD_CODE;
	static {
		CMD_CODE = CmdCode.CC_OprCommandNotify;
	}

	/**
	 * Starts as the literal "OprCommandNotify", and both decode methods pass this value to the
	 * stream before storing the result, so it is what the reader is handed for actionType.
	 */
	private String actionType_ = "OprCommandNotify";
	private String origin_;
	private String groupId_;
	private String target_;
	private String id_;
	private String commandBody_;
	/**
	 * Stays 0, as does senderType_, until set or decoded; both go through the long and int
	 * overloads of the codec calls.
	 */
	private long deliverTime_;
	private String originAppID_;
	private String originAppName_;
	private int senderType_;

	public String getActionType() { return actionType_; }
	public void setActionType(String var) { actionType_ = var; }
	public String getOrigin() { return origin_; }
	public void setOrigin(String var) { origin_ = var; }
	public String getGroupId() { return groupId_; }
	public void setGroupId(String var) { groupId_ = var; }
	public String getTarget() { return target_; }
	public void setTarget(String var) { target_ = var; }
	public String getId() { return id_; }
	public void setId(String var) { id_ = var; }
	public String getCommandBody() { return commandBody_; }
	public void setCommandBody(String var) { commandBody_ = var; }
	public long getDeliverTime() { return deliverTime_; }
	public void setDeliverTime(long var) { deliverTime_ = var; }
	public String getOriginAppID() { return originAppID_; }
	public void setOriginAppID(String var) { originAppID_ = var; }
	public String getOriginAppName() { return originAppName_; }
	public void setOriginAppName(String var) { originAppName_ = var; }
	public int getSenderType() { return senderType_; }
	public void setSenderType(int var) { senderType_ = var; }

	/**
	 * XML field IDs, numbered 1 to 10 in the order the encode and decode methods visit the fields.
	 * The XML writer and reader use the same constant for a field, so changing a number changes
	 * both sides at once.
	 */
	private static final int ID_ACTIONTYPE = 1;
	private static final int ID_ORIGIN = 2;
	private static final int ID_GROUPID = 3;
	private static final int ID_TARGET = 4;
	private static final int ID_ID = 5;
	private static final int ID_COMMANDBODY = 6;
	private static final int ID_DELIVERTIME = 7;
	private static final int ID_ORIGINAPPID = 8;
	private static final int ID_ORIGINAPPNAME = 9;
	private static final int ID_SENDERTYPE = 10;

	/**
	 * XML element names. JSON and the dumper reuse every one of these except actionType, where
	 * they use the literal "actionType" instead of "ActionType".
	 */
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String NAME_ORIGIN = "origin";
	private static final String NAME_GROUPID = "groupId";
	private static final String NAME_TARGET = "target";
	private static final String NAME_ID = "id";
	private static final String NAME_COMMANDBODY = "commandBody";
	private static final String NAME_DELIVERTIME = "deliverTime";
	private static final String NAME_ORIGINAPPID = "originAppID";
	private static final String NAME_ORIGINAPPNAME = "originAppName";
	private static final String NAME_SENDERTYPE = "senderType";

	/**
	 * All null, so no XML call in this class receives a separate var name.
	 */
	private static final String VARNAME_ACTIONTYPE = null;
	private static final String VARNAME_ORIGIN = null;
	private static final String VARNAME_GROUPID = null;
	private static final String VARNAME_TARGET = null;
	private static final String VARNAME_ID = null;
	private static final String VARNAME_COMMANDBODY = null;
	private static final String VARNAME_DELIVERTIME = null;
	private static final String VARNAME_ORIGINAPPID = null;
	private static final String VARNAME_ORIGINAPPNAME = null;
	private static final String VARNAME_SENDERTYPE = null;

	public void encodeOne(XmlOutputStream stream) {
		stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		stream.field(ID_ORIGIN, NAME_ORIGIN, origin_, VARNAME_ORIGIN);
		stream.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
		stream.field(ID_TARGET, NAME_TARGET, target_, VARNAME_TARGET);
		stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);
		// commandBody is the only field written with the extra true argument, and the JSON write
		// and the dump pass it too. The decode calls for commandBody take no such flag.
		stream.field(ID_COMMANDBODY, NAME_COMMANDBODY, commandBody_, VARNAME_COMMANDBODY, true);
		stream.field(ID_DELIVERTIME, NAME_DELIVERTIME, deliverTime_, VARNAME_DELIVERTIME);
		stream.field(ID_ORIGINAPPID, NAME_ORIGINAPPID, originAppID_, VARNAME_ORIGINAPPID);
		stream.field(ID_ORIGINAPPNAME, NAME_ORIGINAPPNAME, originAppName_, VARNAME_ORIGINAPPNAME);
		stream.field(ID_SENDERTYPE, NAME_SENDERTYPE, senderType_, VARNAME_SENDERTYPE);
	}

	public void decodeOne(XmlInputStream stream) throws XmlCodecException {
		// Each read is given the field's current value and its result overwrites the field. The
		// order here mirrors encodeOne, so a field added there needs a matching line here.
		actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		origin_ = stream.field(ID_ORIGIN, NAME_ORIGIN, origin_, VARNAME_ORIGIN);
		groupId_ = stream.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
		target_ = stream.field(ID_TARGET, NAME_TARGET, target_, VARNAME_TARGET);
		id_ = stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);
		commandBody_ = stream.field(ID_COMMANDBODY, NAME_COMMANDBODY, commandBody_, VARNAME_COMMANDBODY);
		deliverTime_ = stream.field(ID_DELIVERTIME, NAME_DELIVERTIME, deliverTime_, VARNAME_DELIVERTIME);
		originAppID_ = stream.field(ID_ORIGINAPPID, NAME_ORIGINAPPID, originAppID_, VARNAME_ORIGINAPPID);
		originAppName_ = stream.field(ID_ORIGINAPPNAME, NAME_ORIGINAPPNAME, originAppName_, VARNAME_ORIGINAPPNAME);
		senderType_ = stream.field(ID_SENDERTYPE, NAME_SENDERTYPE, senderType_, VARNAME_SENDERTYPE);
	}

	public void encodeOne(JsonOutStream stream) {
		// The key here is the literal "actionType", differing in case from the XML name
		// "ActionType". decodeOne(JsonInStream) reads the same literal, so a rename has to change
		// both calls.
		stream.write("actionType", actionType_);
		stream.write(NAME_ORIGIN, origin_);
		stream.write(NAME_GROUPID, groupId_);
		stream.write(NAME_TARGET, target_);
		stream.write(NAME_ID, id_);
		stream.write(NAME_COMMANDBODY, commandBody_, true);
		stream.write(NAME_DELIVERTIME, deliverTime_);
		stream.write(NAME_ORIGINAPPID, originAppID_);
		stream.write(NAME_ORIGINAPPNAME, originAppName_);
		stream.write(NAME_SENDERTYPE, senderType_);
	}

	public void decodeOne(JsonInStream stream) throws JsonCodecException {
		actionType_ = stream.read("actionType", actionType_);
		origin_ = stream.read(NAME_ORIGIN, origin_);
		groupId_ = stream.read(NAME_GROUPID, groupId_);
		target_ = stream.read(NAME_TARGET, target_);
		id_ = stream.read(NAME_ID, id_);
		commandBody_ = stream.read(NAME_COMMANDBODY, commandBody_);
		deliverTime_ = stream.read(NAME_DELIVERTIME, deliverTime_);
		originAppID_ = stream.read(NAME_ORIGINAPPID, originAppID_);
		originAppName_ = stream.read(NAME_ORIGINAPPNAME, originAppName_);
		senderType_ = stream.read(NAME_SENDERTYPE, senderType_);
	}

	/**
	 * Writes the ten fields under the same keys the JSON methods use, commandBody again with the
	 * extra true argument.
	 */
	public void dumpOne(Dumper dumper) {
		dumper.write("actionType", actionType_);
		dumper.write(NAME_ORIGIN, origin_);
		dumper.write(NAME_GROUPID, groupId_);
		dumper.write(NAME_TARGET, target_);
		dumper.write(NAME_ID, id_);
		dumper.write(NAME_COMMANDBODY, commandBody_, true);
		dumper.write(NAME_DELIVERTIME, deliverTime_);
		dumper.write(NAME_ORIGINAPPID, originAppID_);
		dumper.write(NAME_ORIGINAPPNAME, originAppName_);
		dumper.write(NAME_SENDERTYPE, senderType_);
	}

	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	public String getRootName() {
		return "root";
	}

}
