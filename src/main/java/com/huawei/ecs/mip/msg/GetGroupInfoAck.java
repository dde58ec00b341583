/*
 * Carries the reply to a group-info request as a RootErrorMsg holding one nested Record of group
 * attributes. The outer message encodes and decodes itself as XML and JSON, and writes itself to a
 * Dumper. Each of those methods first calls the superclass, so the inherited content is handled
 * before the record. The record then goes through under the name "r". Record handles its twenty
 * values one by one, in the same order, in all five of its methods. Each decode call receives the
 * field's current value and stores what the stream returns, so the field initializers are what a
 * fresh object passes in.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Every encode, decode and dump override here calls super first and only then handles r_.
 * Reordering those two steps would change where the record sits relative to the inherited content.
 */
public class GetGroupInfoAck extends RootErrorMsg {
	private static final long serialVersionUID = 1011922505573851535L;

	/**
	 * getCmdCode returns this constant. Other code can read the command from the class without an
	 * instance.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_GetGroupInfo;
	
	/**
	 * XML field id of the record. The VARNAME passed next to it is null, as it is for every field
	 * in this file.
	 */
	private static final int ID_R = 3;

	private static final String NAME_R = "r";

	private static final String VARNAME_R = null;

	/**
	 * Stays null until setR is called or a decode assigns what the stream returns. Encode and dump
	 * pass it as it stands.
	 */
	private Record r_;
	
	public Record getR() {
		return r_;
	}
	public void setR(Record r) {
		r_ = r;
	}	
	
	@Override
	public void encodeOne(XmlOutputStream out) {
		super.encodeOne(out);
		// Record.class gives the stream the declared type of the value. This matters because r_
		// may be null.
		out.field(ID_R, NAME_R, r_, VARNAME_R, Record.class);
	}

	@Override
	public void decodeOne(XmlInputStream in) throws XmlCodecException {
		super.decodeOne(in);
		// The current r_ goes in and the stream's result replaces it. With a fresh message,
		// whatever Record the stream builds becomes r_.
		r_ = in.field(ID_R, NAME_R, r_, VARNAME_R, Record.class);
	}
	
	@Override
	public void encodeOne(JsonOutStream out) {
		super.encodeOne(out);
		// The JSON key is the same "r" as the XML name, so one rename of NAME_R moves both wire
		// formats.
		out.write(NAME_R, r_, Record.class);
	}

	@Override
	public void decodeOne(JsonInStream in) throws JsonCodecException {
		super.decodeOne(in);
		// Same pattern as the XML decode: current value and type in, result stored.
		r_ = in.read(NAME_R, r_, Record.class);
	}
	
	@Override
	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
		// The dump label is a literal equal to NAME_R. Renaming the constant does not change this
		// label.
		dumper.write("r", r_);
	}	

	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	@Override
	public String getRootName() {
		// The outer message's root name. The nested Record returns "r" as its own.
		return "root";
	}

	/**
	 * Group attributes sent inside the reply. Each attribute has a numeric id, a wire name, a null
	 * VARNAME and a backing field, with ids running 1 to 20 in declaration order. Adding an
	 * attribute means adding those members and one matching line in each of the two encode
	 * methods, the two decode methods and dumpOne.
	 */
	public static class Record extends BaseObj {
		private static final long serialVersionUID = 3772177327501444533L;

		//id
		private static final int ID_ID = 1;
		
		private static final String NAME_ID = "id";
		
		private static final String VARNAME_ID = null;
		
		private String id_;
		
		//name
		private static final int ID_NAME = 2;
		
		private static final String NAME_NAME = "name";
		
		private static final String VARNAME_NAME = null;
		
		private String name_;
		
		//recvmsg
		private static final int ID_RECVMSG = 3;
		
		private static final String NAME_RECVMSG = "recvmsg";
		
		private static final String VARNAME_RECVMSG = null;
		
		/**
		 * Starts at 1, while the other numeric fields start at Java's default 0. So a new Record
		 * encodes recvmsg as 1 until it is set.
		 */
		private int recvmsg_ = 1;
		
		//announce
		private static final int ID_ANNOUNCE = 4;
		
		private static final String NAME_ANNOUNCE = "announce";
		
		private static final String VARNAME_ANNOUNCE = null;
		
		private String announce_;
		
		//intro
		private static final int ID_INTRO = 5;
		
		private static final String NAME_INTRO = "intro";
		
		private static final String VARNAME_INTRO = null;
		
		private String intro_;
		
		//owner
		private static final int ID_OWNER = 6;
		
		private static final String NAME_OWNER = "owner";
		
		private static final String VARNAME_OWNER = null;
		
		private String owner_;
		
		//joinFlag
		private static final int ID_JOINFLAG = 7;
		
		private static final String NAME_JOINFLAG = "joinFlag";
		
		private static final String VARNAME_JOINFLAG = null;
		
		/**
		 * Kept as a short, so the getter, setter and stream calls all use the short overloads.
		 */
		private short joinFlag_;
		
		//groupType
		private static final int ID_GROUPTYPE = 8;
		
		private static final String NAME_GROUPTYPE = "groupType";
		
		private static final String VARNAME_GROUPTYPE = null;
		
		private int groupType_;
		
		//fixed
		private static final int ID_FIXED = 9;
		
		private static final String NAME_FIXED = "fixed";
		
		private static final String VARNAME_FIXED = null;
		
		private boolean fixed_;
		
		//capacity
		private static final int ID_CAPACITY = 10;
		
		private static final String NAME_CAPACITY = "capacity";
		
		private static final String VARNAME_CAPACITY = null;
		
		private int capacity_;
		
		//fileMaxSize
		private static final int ID_FILEMAXSIZE = 11;
		
		private static final String NAME_FILEMAXSIZE = "fileMaxSize";
		
		private static final String VARNAME_FILEMAXSIZE = null;
		
		/**
		 * The only long in the record. It is passed to the long overloads of the stream and dumper
		 * calls.
		 */
		private long fileMaxSize_;
		
		//timestamp
		private static final int ID_TIMESTAMP = 12;
		
		private static final String NAME_TIMESTAMP = "timestamp";
		
		private static final String VARNAME_TIMESTAMP = null;
		
		private String timestamp_;
		
		//appID
		private static final int ID_APPID = 13;
		
		private static final String NAME_APPID = "appID";
		
		private static final String VARNAME_APPID = null;
		
		private String appID_;
		
		//appName
		private static final int ID_APPNAME = 14;
		
		private static final String NAME_APPNAME = "appName";
		
		private static final String VARNAME_APPNAME = null;
		
		private String appName_;
		
		//servicePolicy 业务策略
		private static final int ID_SERVICEPOLICY = 15;
		
		private static final String NAME_SERVICEPOLICY = "servicePolicy";
		
		private static final String VARNAME_SERVICEPOLICY = null;
		
		private String servicePolicy_;
		
		//enName
		private static final int ID_ENNAME = 16;
		
		private static final String NAME_ENNAME = "enName";
		
		private static final String VARNAME_ENNAME = null;
		
		private String enName_;
		
		//groupSpaceInfo
		private static final int ID_GROUPSPACEINFO = 17;
		
		private static final String NAME_GROUPSPACEINFO = "groupSpaceInfo";
		
		private static final String VARNAME_GROUPSPACEINFO = null;
		
		private String groupSpaceInfo_;
		
		//initGpName
		private static final int ID_INITGPNAME = 18;
		
		private static final String NAME_INITGPNAME = "initGpName";
		
		private static final String VARNAME_INITGPNAME = null;
		
		/**
		 * Starts as the string "0" instead of null, like groupServicePolicy and groupLevel below.
		 * These three are the only String fields here with a non-null initial value.
		 */
		private String initGpName_ = "0";
		
		//groupServicePolicy
		private static final int ID_GROUPSERVICEPOLICY = 19;
		
		private static final String NAME_GROUPSERVICEPOLICY = "groupServicePolicy";
		
		private static final String VARNAME_GROUPSERVICEPOLICY = null;
		
		private String groupServicePolicy_ = "0";
		
		//groupLevel
		private static final int ID_GROUPLEVEL = 20;
		
		private static final String NAME_GROUPLEVEL = "groupLevel";
		
		private static final String VARNAME_GROUPLEVEL = null;
		
		private String groupLevel_ = "0";
		
		public String getId() {
			return id_;
		}	
		public void setId(String id) {
			id_ = id;
		}
		
		public String getName() {
			return name_;
		}	
		public void setName(String name) {
			name_ = name;
		}
		
		public int getRecvmsg() {
			return recvmsg_;
		}	
		public void setRecvmsg(int recvmsg) {
			recvmsg_ = recvmsg;
		}
		
		//用来公告信息
		public String getAnnounce() {
			return announce_;
		}	
		public void setAnnounce(String announce) {
			announce_ = announce;
		}
		
		//组简介
		public String getIntro() {
			return intro_;
		}	
		public void setIntro(String intro) {
			intro_ = intro;
		}
		
		public String getOwner() {
			return owner_;
		}	
		public void setOwner(String owner) {
			owner_ = owner;
		}
		
		public short getJoinFlag() {
			return joinFlag_;
		}	
		public void setJoinFlag(short joinFlag) {
			joinFlag_ = joinFlag;
		}
		
		public int getGroupType() {
			return groupType_;
		}	
		public void setGroupType(int groupType) {
			groupType_ = groupType;
		}
		
		public boolean isFixed() {
			return fixed_;
		}	
		public void setFixed(boolean fixed) {
			fixed_ = fixed;
		}
		
		public int getCapacity() {
			return capacity_;
		}	
		public void setCapacity(int capacity) {
			capacity_ = capacity;
		}
		
		public long getFileMaxSize() {
			return fileMaxSize_;
		}	
		public void setFileMaxSize(long fileMaxSize) {
			fileMaxSize_ = fileMaxSize;
		}
		
		public String getTimestamp() {
			return timestamp_;
		}	
		public void setTimestamp(String timestamp) {
			timestamp_ = timestamp;
		}
		
		public String getAppID() {
			return appID_;
		}	
		public void setAppID(String appID) {
			appID_ = appID;
		}
		
		public String getAppName() {
			return appName_;
		}	
		public void setAppName(String appName) {
			appName_ = appName;
		}
		
		public String getServicePolicy() {
			return servicePolicy_;
		}	
		public void setServicePolicy(String servicePolicy) {
			servicePolicy_ = servicePolicy;
		}
		
		public String getEnName() {
			return enName_;
		}	
		public void setEnName(String enName) {
			enName_ = enName;
		}
		
		public String getGroupSpaceInfo() {
			return groupSpaceInfo_;
		}	
		public void setGroupSpaceInfo(String groupSpaceInfo) {
			groupSpaceInfo_ = groupSpaceInfo;
		}
		
		public String getInitGpName() {
			return initGpName_;
		}	
		public void setInitGpName(String initGpName) {
			initGpName_ = initGpName;
		}
		
		public String getGroupServicePolicy() {
			return groupServicePolicy_;
		}	
		public void setGroupServicePolicy(String groupServicePolicy) {
			groupServicePolicy_ = groupServicePolicy;
		}
		
		public String getGroupLevel() {
			return groupLevel_;
		}	
		public void setGroupLevel(String groupLevel) {
			groupLevel_ = groupLevel;
		}
		

		@Override
		public void encodeOne(XmlOutputStream out) {
 			// Writes the values as XML attributes in id order 1 to 20. Each call gets its id, its
 			// name, the current value and the null VARNAME.
 			out.attr(ID_ID, NAME_ID, id_, VARNAME_ID);	
 			// Only name, announce and intro pass the extra true argument. They do so here, in the
 			// JSON encoder and in dumpOne, so keep that set of three the same in all three
 			// methods.
 			out.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);	
 			out.attr(ID_RECVMSG, NAME_RECVMSG, recvmsg_, VARNAME_RECVMSG);	
 			out.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_, VARNAME_ANNOUNCE, true);	
 			out.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO, true);	
 			out.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);	
 			out.attr(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);	
 			out.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);	
 			out.attr(ID_FIXED, NAME_FIXED, fixed_, VARNAME_FIXED);	
 			out.attr(ID_CAPACITY, NAME_CAPACITY, capacity_, VARNAME_CAPACITY);	
 			out.attr(ID_FILEMAXSIZE, NAME_FILEMAXSIZE, fileMaxSize_, VARNAME_FILEMAXSIZE);	
 			out.attr(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);	
 			out.attr(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);	
 			out.attr(ID_APPNAME, NAME_APPNAME, appName_, VARNAME_APPNAME);	
 			out.attr(ID_SERVICEPOLICY, NAME_SERVICEPOLICY, servicePolicy_, VARNAME_SERVICEPOLICY);	
 			out.attr(ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME);	
 			out.attr(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, groupSpaceInfo_, VARNAME_GROUPSPACEINFO);	
 			out.attr(ID_INITGPNAME, NAME_INITGPNAME, initGpName_, VARNAME_INITGPNAME);	
 			out.attr(ID_GROUPSERVICEPOLICY, NAME_GROUPSERVICEPOLICY, groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);	
 			out.attr(ID_GROUPLEVEL, NAME_GROUPLEVEL, groupLevel_, VARNAME_GROUPLEVEL);	

		}

		@Override
		public void decodeOne(XmlInputStream in) throws XmlCodecException {
			// Reads the attributes in the same order as encodeOne. The decode calls take no extra
			// flag, including for the three fields that pass true when written.
			id_ = in.attr(ID_ID, NAME_ID, id_, VARNAME_ID);	
			// Each assignment replaces the field with the stream's result. For a fresh Record, the
			// value passed in is the field's initial value, e.g. "0" for initGpName.
			name_ = in.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);	
			recvmsg_ = in.attr(ID_RECVMSG, NAME_RECVMSG, recvmsg_, VARNAME_RECVMSG);	
			announce_ = in.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_, VARNAME_ANNOUNCE);	
			intro_ = in.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO);	
			owner_ = in.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);	
			joinFlag_ = in.attr(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);	
			groupType_ = in.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);	
			fixed_ = in.attr(ID_FIXED, NAME_FIXED, fixed_, VARNAME_FIXED);	
			capacity_ = in.attr(ID_CAPACITY, NAME_CAPACITY, capacity_, VARNAME_CAPACITY);	
			fileMaxSize_ = in.attr(ID_FILEMAXSIZE, NAME_FILEMAXSIZE, fileMaxSize_, VARNAME_FILEMAXSIZE);	
			timestamp_ = in.attr(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);	
			appID_ = in.attr(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);	
			appName_ = in.attr(ID_APPNAME, NAME_APPNAME, appName_, VARNAME_APPNAME);	
			servicePolicy_ = in.attr(ID_SERVICEPOLICY, NAME_SERVICEPOLICY, servicePolicy_, VARNAME_SERVICEPOLICY);	
			enName_ = in.attr(ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME);	
			groupSpaceInfo_ = in.attr(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, groupSpaceInfo_, VARNAME_GROUPSPACEINFO);	
			initGpName_ = in.attr(ID_INITGPNAME, NAME_INITGPNAME, initGpName_, VARNAME_INITGPNAME);	
			groupServicePolicy_ = in.attr(ID_GROUPSERVICEPOLICY, NAME_GROUPSERVICEPOLICY, groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);	
			groupLevel_ = in.attr(ID_GROUPLEVEL, NAME_GROUPLEVEL, groupLevel_, VARNAME_GROUPLEVEL);	

		}
		
		@Override
		public void encodeOne(JsonOutStream out) {
			// JSON uses only the NAME constants as keys; the numeric ids appear only in the XML
			// calls. Names are written in the same order as the XML attributes.
			out.write(NAME_ID, id_);
			out.write(NAME_NAME, name_, true);
			out.write(NAME_RECVMSG, recvmsg_);
			out.write(NAME_ANNOUNCE, announce_, true);
			out.write(NAME_INTRO, intro_, true);
			out.write(NAME_OWNER, owner_);
			out.write(NAME_JOINFLAG, joinFlag_);
			out.write(NAME_GROUPTYPE, groupType_);
			out.write(NAME_FIXED, fixed_);
			out.write(NAME_CAPACITY, capacity_);
			out.write(NAME_FILEMAXSIZE, fileMaxSize_);
			out.write(NAME_TIMESTAMP, timestamp_);
			out.write(NAME_APPID, appID_);
			out.write(NAME_APPNAME, appName_);
			out.write(NAME_SERVICEPOLICY, servicePolicy_);
			out.write(NAME_ENNAME, enName_);
			out.write(NAME_GROUPSPACEINFO, groupSpaceInfo_);
			out.write(NAME_INITGPNAME, initGpName_);
			out.write(NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
			out.write(NAME_GROUPLEVEL, groupLevel_);

		}

		@Override
		public void decodeOne(JsonInStream in) throws JsonCodecException {
			// Reads by key, in encode order, passing each field's current value and keeping the
			// returned one.
			id_ = in.read(NAME_ID, id_);
			name_ = in.read(NAME_NAME, name_);
			recvmsg_ = in.read(NAME_RECVMSG, recvmsg_);
			announce_ = in.read(NAME_ANNOUNCE, announce_);
			intro_ = in.read(NAME_INTRO, intro_);
			owner_ = in.read(NAME_OWNER, owner_);
			joinFlag_ = in.read(NAME_JOINFLAG, joinFlag_);
			groupType_ = in.read(NAME_GROUPTYPE, groupType_);
			fixed_ = in.read(NAME_FIXED, fixed_);
			capacity_ = in.read(NAME_CAPACITY, capacity_);
			fileMaxSize_ = in.read(NAME_FILEMAXSIZE, fileMaxSize_);
			timestamp_ = in.read(NAME_TIMESTAMP, timestamp_);
			appID_ = in.read(NAME_APPID, appID_);
			appName_ = in.read(NAME_APPNAME, appName_);
			servicePolicy_ = in.read(NAME_SERVICEPOLICY, servicePolicy_);
			enName_ = in.read(NAME_ENNAME, enName_);
			groupSpaceInfo_ = in.read(NAME_GROUPSPACEINFO, groupSpaceInfo_);
			initGpName_ = in.read(NAME_INITGPNAME, initGpName_);
			groupServicePolicy_ = in.read(NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
			groupLevel_ = in.read(NAME_GROUPLEVEL, groupLevel_);

		}	
		
		@Override
		public void dumpOne(Dumper dumper) {
			// The labels are literals with the same text as the NAME constants, so renaming a
			// constant leaves the dump label unchanged.
			dumper.write("id", id_);
			dumper.write("name", name_, true);
			dumper.write("recvmsg", recvmsg_);
			dumper.write("announce", announce_, true);
			dumper.write("intro", intro_, true);
			dumper.write("owner", owner_);
			dumper.write("joinFlag", joinFlag_);
			dumper.write("groupType", groupType_);
			dumper.write("fixed", fixed_);
			dumper.write("capacity", capacity_);
			dumper.write("fileMaxSize", fileMaxSize_);
			dumper.write("timestamp", timestamp_);
			dumper.write("appID", appID_);
			dumper.write("appName", appName_);
			dumper.write("servicePolicy", servicePolicy_);
			dumper.write("enName", enName_);
			dumper.write("groupSpaceInfo", groupSpaceInfo_);
			dumper.write("initGpName", initGpName_);
			dumper.write("groupServicePolicy", groupServicePolicy_);
			dumper.write("groupLevel", groupLevel_);

		}	
		
		@Override
		public String getRootName() {
			// Matches NAME_R, the name the outer message uses for this record in XML and JSON.
			return "r";
		}
	}

}
