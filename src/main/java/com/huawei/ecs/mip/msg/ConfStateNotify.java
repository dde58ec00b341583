/*
 * Carries a conference-state notification of sixteen conference fields and converts it to and from
 * XML and JSON, and writes it to a Dumper. Each field has a numeric id, a wire name and a variable
 * name. The XML methods pass all three with the value, while the JSON and dump methods pass only
 * the wire name. All five codec and dump methods visit the fields in the same order. The two
 * decoders pass each field's current value into the read call and store what it returns.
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

/**
 * Message type whose root element is "confinfo" and whose command code is CC_ConfNotify, as
 * returned by the two overrides below.
 */
public class ConfStateNotify extends NotifyMsg {
	/** Serial version id*/
	private static final long serialVersionUID = 2747478425666971531L;
	
	/** Command code of this message */
	public static final CmdCode CMD_CODE = CmdCode.CC_ConfNotify;
	
	/**
	 * Numeric field ids used only by the XML encoder and decoder; they run from 1 to 16 in the
	 * same order the fields are written and read.
	 */
	private static final int   ID_CONFID = 1;
	private static final int   ID_SBJ = 2;
	private static final int   ID_TIME = 3;
	private static final int   ID_ENDTIME = 4;
	private static final int   ID_CER = 5;
	private static final int   ID_OP = 6;
	private static final int   ID_DISPLAYNAME = 7;
	private static final int   ID_NUMBER = 8;
	private static final int   ID_SRTPPOLICY = 9;
	private static final int   ID_TLSPOLICY = 10;
	private static final int   ID_TYPE = 11;
	private static final int   ID_ACCESSCODE = 12;
	private static final int   ID_CHAIRMANPWD = 13;
	private static final int   ID_MEMBERPWD = 14;
	private static final int   ID_CONFTYPE = 15;
	private static final int   ID_OUTERACCESSCODE = 16;
	
	/**
	 * Wire names shared by the XML, JSON and dump methods, so renaming one changes the key in
	 * every format at once.
	 */
	private static final String NAME_CONFID = "confID";
	private static final String NAME_SBJ = "sbj";
	private static final String NAME_TIME = "time";
	private static final String NAME_ENDTIME = "endTime";
	private static final String NAME_CER = "cer";
	private static final String NAME_OP = "op";
	private static final String NAME_DISPLAYNAME = "displayName";
	private static final String NAME_NUMBER = "number";
	private static final String NAME_SRTPPOLICY = "srtpPolicy";
	private static final String NAME_TLSPOLICY = "tlsPolicy";
	private static final String NAME_TYPE = "type";
	private static final String NAME_ACCESSCODE = "accesscode";
	private static final String NAME_CHAIRMANPWD = "chairmanPwd";
	private static final String NAME_MEMBERPWD = "memberPwd";
	private static final String NAME_CONFTYPE = "confType";
	private static final String NAME_OUTERACCESSCODE = "outerAccesscode";
	
	/**
	 * Every variable name is null and is passed only to the XML field calls, never to the JSON or
	 * dump calls.
	 */
	private static final String VARNAME_CONFID = null;
	private static final String VARNAME_SBJ = null;
	private static final String VARNAME_TIME = null;
	private static final String VARNAME_ENDTIME = null;
	private static final String VARNAME_CER = null;
	private static final String VARNAME_OP = null;
	private static final String VARNAME_DISPLAYNAME = null;
	private static final String VARNAME_NUMBER = null;
	private static final String VARNAME_SRTPPOLICY = null;
	private static final String VARNAME_TLSPOLICY = null;
	private static final String VARNAME_TYPE = null;
	private static final String VARNAME_ACCESSCODE = null;
	private static final String VARNAME_CHAIRMANPWD = null;
	private static final String VARNAME_MEMBERPWD = null;
	private static final String VARNAME_CONFTYPE = null;
	private static final String VARNAME_OUTERACCESSCODE = null;
	
	/**
	 * Backing values for the sixteen fields; String fields start as null and numeric ones as 0,
	 * except type_.
	 */
	private String confID_;
	private String sbj_;
	private int time_;
	private int endTime_;
	private String cer_;
	private short op_;
	private String displayName_;
	private String number_;
	private short srtpPolicy_;
	private short tlsPolicy_;
	/**
	 * type_ starts at 2 rather than 0, so a new message encodes type 2 unless setType is called
	 * first.
	 */
	private short type_ = 2;
	private String accesscode_;
	private String chairmanPwd_;
	private String memberPwd_;
	private int confType_;
	private String outerAccesscode_;

	/**
	 * The getters and setters read and store the field as given, with no range check, trimming or
	 * null check.
	 */
	public String getConfID() {
		return confID_;
	}

	public void setConfID(String confID) {
		this.confID_ = confID;
	}
	
	public String getSbj() {
		return sbj_;
	}

	public void setSbj(String sbj) {
		this.sbj_ = sbj;
	}
	
	public int getTime() {
		return time_;
	}

	public void setTime(int time) {
		time_ = time;
	}
	
	public int getEndTime() {
		return endTime_;
	}

	public void setEndTime(int endTime) {
		this.endTime_ = endTime;
	}
	
	public String getCer() {
		return cer_;
	}

	public void setCer(String cer) {
		this.cer_ = cer;
	}
	
	public short getOp() {
		return op_;
	}

	public void setOp(short op) {
		this.op_ = op;
	}
	
	public String getDisplayName() {
		return displayName_;
	}

	public void setDisplayName(String displayName) {
		this.displayName_ = displayName;
	}
	
	public String getNumber() {
		return number_;
	}

	public void setNumber(String number) {
		this.number_ = number;
	}
	
	public short getSrtpPolicy() {
		return srtpPolicy_;
	}

	public void setSrtpPolicy(short srtpPolicy) {
		this.srtpPolicy_ = srtpPolicy;
	}
	
	public short getTlsPolicy() {
		return tlsPolicy_;
	}

	public void setTlsPolicy(short tlsPolicy) {
		this.tlsPolicy_ = tlsPolicy;
	}
	
	public short getType() {
		return type_;
	}

	public void setType(short type) {
		this.type_ = type;
	}

	public String getAccesscode() {
		return accesscode_;
	}

	public void setAccesscode(String accesscode) {
		this.accesscode_ = accesscode;
	}

	public String getChairmanPwd() {
		return chairmanPwd_;
	}

	public void setChairmanPwd(String chairmanPwd) {
		this.chairmanPwd_ = chairmanPwd;
	}

	public String getMemberPwd() {
		return memberPwd_;
	}

	public void setMemberPwd(String memberPwd) {
		this.memberPwd_ = memberPwd;
	}
	
	public int getConfType() {
		return confType_;
	}

	public void setConfType(int confType) {
		this.confType_ = confType;
	}

	public String getOuterAccesscode() {
		return outerAccesscode_;
	}

	public void setOuterAccesscode(String outerAccesscode) {
		this.outerAccesscode_ = outerAccesscode;
	}
	
	/**
	 * The root name differs from the class name, so XML output is wrapped in a confinfo element
	 * rather than one named after the class.
	 */
	@Override
	public String getRootName() {
		return "confinfo";
	}

	/**
	 * Returns the shared constant, so every instance reports the same command code.
	 */
	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	/**
	 * Writes the fields in id order 1 to 16; sbj, displayName, number, chairmanPwd and memberPwd
	 * use the overload with an extra true argument, and the other eleven do not.
	 */
	@Override
	public void encodeOne(XmlOutputStream out) {
		out.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
		// The true argument here, as on the other four flagged lines, is passed only when encoding
		// and dumping; the decoders use no such flag.
		out.field(ID_SBJ, NAME_SBJ, sbj_, VARNAME_SBJ, true);
		out.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
		out.field(ID_ENDTIME, NAME_ENDTIME,endTime_, VARNAME_ENDTIME);
		out.field(ID_CER, NAME_CER,cer_, VARNAME_CER);
		out.field(ID_OP, NAME_OP, op_, VARNAME_OP);
		out.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME, true);
		out.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER, true);
		out.field(ID_SRTPPOLICY, NAME_SRTPPOLICY, srtpPolicy_, VARNAME_SRTPPOLICY);
		out.field(ID_TLSPOLICY, NAME_TLSPOLICY, tlsPolicy_, VARNAME_TLSPOLICY);
		out.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
		out.field(ID_ACCESSCODE, NAME_ACCESSCODE, accesscode_, VARNAME_ACCESSCODE);
		out.field(ID_CHAIRMANPWD, NAME_CHAIRMANPWD, chairmanPwd_, VARNAME_CHAIRMANPWD, true);
		out.field(ID_MEMBERPWD, NAME_MEMBERPWD, memberPwd_, VARNAME_MEMBERPWD, true);
		out.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
		out.field(ID_OUTERACCESSCODE, NAME_OUTERACCESSCODE, outerAccesscode_, VARNAME_OUTERACCESSCODE);
	}

	/**
	 * Reassigns each field from the call's return value, handing the current value in, so the
	 * field keeps whatever the call returns for it; the read order mirrors encodeOne.
	 */
	@Override
	public void decodeOne(XmlInputStream in) throws XmlCodecException {
		confID_ = in.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
		sbj_ = in.field(ID_SBJ, NAME_SBJ, sbj_, VARNAME_SBJ);
		time_ = in.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
		endTime_ = in.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
		cer_ = in.field(ID_CER, NAME_CER, cer_, VARNAME_CER);
		op_ = in.field(ID_OP, NAME_OP, op_, VARNAME_OP);
		displayName_ = in.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
		number_ = in.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
		srtpPolicy_ = in.field(ID_SRTPPOLICY, NAME_SRTPPOLICY, srtpPolicy_, VARNAME_SRTPPOLICY);
		tlsPolicy_ = in.field(ID_TLSPOLICY, NAME_TLSPOLICY, tlsPolicy_, VARNAME_TLSPOLICY);
		// For a new message the value handed in here is the initial 2, not 0.
		type_ = in.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
		accesscode_ = in.field(ID_ACCESSCODE, NAME_ACCESSCODE, accesscode_, VARNAME_ACCESSCODE);
		chairmanPwd_ = in.field(ID_CHAIRMANPWD, NAME_CHAIRMANPWD, chairmanPwd_, VARNAME_CHAIRMANPWD);
		memberPwd_ = in.field(ID_MEMBERPWD, NAME_MEMBERPWD, memberPwd_, VARNAME_MEMBERPWD);
		confType_ = in.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
		outerAccesscode_ = in.field(ID_OUTERACCESSCODE, NAME_OUTERACCESSCODE, outerAccesscode_, VARNAME_OUTERACCESSCODE);
	}
	
	/**
	 * Writes the same sixteen keys as the XML encoder, in the same order, with the same five
	 * fields flagged by the extra true argument.
	 */
	@Override
	public void encodeOne(JsonOutStream stream) {
		stream.write(NAME_CONFID, confID_);
		stream.write(NAME_SBJ, sbj_,true);
		stream.write(NAME_TIME, time_);
		stream.write(NAME_ENDTIME, endTime_);
		stream.write(NAME_CER, cer_);
		stream.write(NAME_OP, op_);
		stream.write(NAME_DISPLAYNAME, displayName_,true);
		stream.write(NAME_NUMBER, number_,true);
		stream.write(NAME_SRTPPOLICY, srtpPolicy_);
		stream.write(NAME_TLSPOLICY, tlsPolicy_);
		stream.write(NAME_TYPE, type_);
		stream.write(NAME_ACCESSCODE, accesscode_);
		stream.write(NAME_CHAIRMANPWD, chairmanPwd_,true);
		stream.write(NAME_MEMBERPWD, memberPwd_,true);
		stream.write(NAME_CONFTYPE, confType_);
		stream.write(NAME_OUTERACCESSCODE, outerAccesscode_);
	}

	/**
	 * Reads each key by its wire name and stores the result back into its field, passing the
	 * current value in as the XML decoder does.
	 */
	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException {
		confID_ = stream.read(NAME_CONFID, confID_);
		sbj_ = stream.read(NAME_SBJ, sbj_);
		time_ = stream.read(NAME_TIME, time_);
		endTime_ = stream.read(NAME_ENDTIME, endTime_);
		cer_ = stream.read(NAME_CER, cer_);
		op_ = stream.read(NAME_OP, op_);
		displayName_ = stream.read(NAME_DISPLAYNAME, displayName_);
		number_ = stream.read(NAME_NUMBER, number_);
		srtpPolicy_ = stream.read(NAME_SRTPPOLICY, srtpPolicy_);
		tlsPolicy_ = stream.read(NAME_TLSPOLICY, tlsPolicy_);
		// As in the XML decoder, type_ is handed in as 2 on a new message.
		type_  = stream.read(NAME_TYPE, type_);
		accesscode_ = stream.read(NAME_ACCESSCODE, accesscode_);
		chairmanPwd_ = stream.read(NAME_CHAIRMANPWD, chairmanPwd_);
		memberPwd_ = stream.read(NAME_MEMBERPWD, memberPwd_);
		confType_ = stream.read(NAME_CONFTYPE, confType_);
		outerAccesscode_ = stream.read(NAME_OUTERACCESSCODE, outerAccesscode_);
	}
	
	/**
	 * Writes the same keys, order and five true flags as the JSON encoder, so a dump lines up
	 * field by field with the JSON output.
	 */
	@Override
	public void dumpOne(Dumper dumper) {
		dumper.write(NAME_CONFID, confID_);
		dumper.write(NAME_SBJ, sbj_,true);
		dumper.write(NAME_TIME, time_);
		dumper.write(NAME_ENDTIME, endTime_);
		dumper.write(NAME_CER, cer_);
		dumper.write(NAME_OP, op_);
		dumper.write(NAME_DISPLAYNAME, displayName_,true);
		dumper.write(NAME_NUMBER, number_,true);
		dumper.write(NAME_SRTPPOLICY, srtpPolicy_);
		dumper.write(NAME_TLSPOLICY, tlsPolicy_);
		dumper.write(NAME_TYPE, type_);
		dumper.write(NAME_ACCESSCODE, accesscode_);
		// Both password fields carry the true flag here as in the encoders; dropping it would
		// select the other overload for the dump alone.
		dumper.write(NAME_CHAIRMANPWD, chairmanPwd_,true);
		dumper.write(NAME_MEMBERPWD, memberPwd_,true);
		dumper.write(NAME_CONFTYPE, confType_);
		dumper.write(NAME_OUTERACCESSCODE, outerAccesscode_);
	}
}
