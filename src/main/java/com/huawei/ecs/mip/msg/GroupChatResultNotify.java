/*
 * Carries a group-chat result notice: sender and group addresses, a type preset to
 * groupchatundeliver, a group-type code, a body holding a message ID with a group jid, and a
 * reason. In XML, from, to, type and groupType are attributes of the root message element, while
 * body (carrying a jid attribute) and reason are child elements. In JSON all seven values are flat
 * keys. Encode, decode and dump visit the fields in one shared order.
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

public class GroupChatResultNotify extends NotifyMsg {
	private static final long serialVersionUID = 6653051813565096912L;
	public static final CmdCode CMD_CODE = CmdCode.CC_GroupMsgResultNotify;

	private String from_;
	/**
	 * sender address
	 */
	public String getFrom() { return from_; }
	public void setFrom(String from) { this.from_ = from; }

	private String to_;
	/**
	 * indicate  the group address
	 */
	public String getTo() { return to_; }
	public void setTo(String to) { this.to_ = to; }

	/**
	 * Preset, so a notify built in code carries this type unless setType changes it; the decoders
	 * replace it with whatever the stream returns.
	 */
	private String type_ = "groupchatundeliver";
	/**
	 * Type when sending group chat message is failed.
	 */
	public String getType() { return type_; }
	public void setType(String type) { this.type_ = type; }

	/**
	 * Plain int defaulting to 0, which the list below maps to UC_PUBLIC; values outside 0 to 3 are
	 * not rejected.
	 */
	private int groupType_;
	/**
	 * 0: Group type is UC_PUBLIC.
	 * 1: Group type is UC_PRIVATE.
	 * 2: Group type is APPMSG_PUBLIC.
	 * 3: Group type is APPMSG_PRIVATE.
	 */
	public int getGroupType() { return groupType_; }
	public void setGroupType(int groupType) { this.groupType_ = groupType; }

	private String body_;
	/**
	 * messageID of the body
	 */
	public String getBody() { return body_; }
	public void setBody(String body) { this.body_ = body; }

	private String bodyJid_;
	/**
	 * group JID
	 */
	public String getBody_jid() { return bodyJid_; }
	public void setBody_jid(String bodyJid) { this.bodyJid_ = bodyJid; }

	private String reason_;
	/**
	 * reason code and reason description
	 */
	public String getReason() { return reason_; }
	public void setReason(String reason) { this.reason_ = reason; }

	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	@Override
	public String getRootName() {
		return "message";
	}

	private static final String VARNAME_FROM = null;
	private static final String VARNAME_TO = null;
	private static final String VARNAME_TYPE = null;
	private static final String VARNAME_GROUPTYPE = null;
	private static final String VARNAME_BODY = null;
	private static final String VARNAME_BODYJID = "body_jid";
	private static final String VARNAME_REASON = null;

	/**
	 * IDs do not follow encode order: groupType has ID 7 but is written fourth, right after type.
	 */
	private static final int ID_FROM = 1;
	private static final int ID_TO = 2;
	private static final int ID_TYPE = 3;
	private static final int ID_BODY = 4;
	private static final int ID_BODYJID = 5;
	private static final int ID_REASON = 6;
	private static final int ID_GROUPTYPE = 7;

	private static final String NAME_FROM = "from";
	private static final String NAME_TO = "to";
	private static final String NAME_TYPE = "type";
	private static final String NAME_BODY = "body";
	/**
	 * Names the jid attribute placed on the body element, not a separate element.
	 */
	private static final String NAME_BODYJID = "jid";
	private static final String NAME_REASON = "reason";
	private static final String NAME_GROUPTYPE = "groupType";

	/**
	 * Attributes first, then body, its jid attribute and reason; body alone takes the extra true
	 * argument, as it also does in JSON and the dump.
	 */
	public void encodeOne(XmlOutputStream stm) {
		stm.attr(ID_FROM,       NAME_FROM,      from_,      VARNAME_FROM);
		stm.attr(ID_TO,         NAME_TO,        to_,        VARNAME_TO);
		stm.attr(ID_TYPE,       NAME_TYPE,      type_,      VARNAME_TYPE);
		stm.attr(ID_GROUPTYPE,  NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);

		stm.field(ID_BODY,      NAME_BODY,      body_,      VARNAME_BODY,       true);
		stm.field_attr(ID_BODYJID, NAME_BODY,   NAME_BODYJID, bodyJid_,         VARNAME_BODYJID);
		stm.field(ID_REASON,    NAME_REASON,    reason_,    VARNAME_REASON);
	}

	/**
	 * Same order as encodeOne, reading groupType from an attribute into an int.
	 */
	public void decodeOne(XmlInputStream stm) throws XmlCodecException {
		from_       = stm.attr(ID_FROM,      NAME_FROM,      from_,      VARNAME_FROM);
		to_         = stm.attr(ID_TO,        NAME_TO,        to_,        VARNAME_TO);
		type_       = stm.attr(ID_TYPE,      NAME_TYPE,      type_,      VARNAME_TYPE);
		groupType_  = stm.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);

		body_       = stm.field(ID_BODY,    NAME_BODY,      body_,      VARNAME_BODY);
		bodyJid_    = stm.field_attr(ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_,  VARNAME_BODYJID);
		reason_     = stm.field(ID_REASON,  NAME_REASON,    reason_,    VARNAME_REASON);
	}

	/**
	 * The jid goes under the literal key bodyJid rather than NAME_BODYJID, which is "jid", so JSON
	 * and XML name it differently.
	 */
	public void encodeOne(JsonOutStream stm) {
		stm.write(NAME_FROM,      from_);
		stm.write(NAME_TO,        to_);
		stm.write(NAME_TYPE,      type_);
		stm.write(NAME_GROUPTYPE, groupType_);
		stm.write(NAME_BODY,      body_, true);
		stm.write("bodyJid",      bodyJid_);
		stm.write(NAME_REASON,    reason_);
	}

	/**
	 * Keys must match the JSON encoder one for one, including the literal bodyJid.
	 */
	public void decodeOne(JsonInStream stm) throws JsonCodecException {
		from_      = stm.read(NAME_FROM,      from_);
		to_        = stm.read(NAME_TO,        to_);
		type_      = stm.read(NAME_TYPE,      type_);
		groupType_ = stm.read(NAME_GROUPTYPE, groupType_);
		body_      = stm.read(NAME_BODY,      body_);
		bodyJid_   = stm.read("bodyJid",      bodyJid_);
		reason_    = stm.read(NAME_REASON,    reason_);
	}

	public void dumpOne(Dumper dp) {
		dp.write(NAME_FROM,      from_);
		dp.write(NAME_TO,        to_);
		dp.write(NAME_TYPE,      type_);
		dp.write(NAME_GROUPTYPE, groupType_);
		dp.write(NAME_BODY,      body_, true);
		dp.write("bodyJid",      bodyJid_);
		dp.write(NAME_REASON,    reason_);
	}
}
