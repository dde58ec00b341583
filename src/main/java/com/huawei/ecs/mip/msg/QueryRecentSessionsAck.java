/*
 * Defines the reply to a recent-sessions query: a timestamp plus a collection of Record entries,
 * each of which can hold one nested Message. Each of the three classes serializes itself through
 * matching XML encode/decode, JSON encode/decode and dump methods, one call per field in a fixed
 * order. The outer message calls its RootErrorMsg superclass first in every codec method, then
 * appends its own two fields. Nested objects are reached by passing Record.class or Message.class
 * to the stream calls, so the streams invoke the inner classes' codec methods for list elements
 * and the message field.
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

import java.util.Collection;

/**
 * Top-level reply object: inherited error fields come from RootErrorMsg, and this class adds the
 * timestamp and the record list under the XML root element "root".
 */
public class QueryRecentSessionsAck extends RootErrorMsg {
	private static final long serialVersionUID = 6590281794194893301L;
	/**
	 * Reported by getCmdCode, so this reply carries the same command code constant that identifies
	 * the recent-sessions query.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_QueryRecentSessions;
	/**
	 * Primitive long, so it starts at 0 rather than null and is boxed with Long.valueOf for the
	 * XML and JSON streams.
	 */
	private long milltime_;
	/**
	 * Stays null until setList or a decode assigns it; getList and setList hand over the same
	 * reference, so callers share the collection with this object.
	 */
	private Collection<Record> list_;
	/**
	 * Each field has an ID, a NAME and a VARNAME constant: the XML calls use all three, while the
	 * JSON and dump calls use only the NAME.
	 */
	private static final int ID_MILLTIME = 3;
	private static final String NAME_MILLTIME = "milltime";
	private static final String VARNAME_MILLTIME = null;
	private static final int ID_LIST = 4;
	private static final String NAME_LIST = "list";
	private static final String VARNAME_LIST = null;
	/**
	 * XML element name for each entry of list_, the same string that Record.getRootName returns.
	 */
	private static final String ELEMENTNAME_LIST = "record";

	public long getMilltime() {
		return milltime_;
	}
	public void setMilltime(long value) {
		milltime_ = value;
	}
	public Collection<Record> getList() {
		return this.list_;
	}
	public void setList(Collection<Record> value) {
		list_ = value;
	}
	/**
	 * Writes the RootErrorMsg fields first, then milltime and list, in the same order
	 * decodeOne(XmlInputStream) reads them.
	 */
	public void encodeOne(XmlOutputStream os) {
		super.encodeOne(os);
		os.field(ID_MILLTIME, NAME_MILLTIME, Long.valueOf(milltime_), VARNAME_MILLTIME);
		// Record.class tells the stream the element type, so it can encode each entry through
		// Record's own codec methods under the "record" element name.
		os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
	}
	/**
	 * Reads the superclass fields first, then overwrites milltime_ and list_ with whatever the
	 * stream returns for their IDs and names.
	 */
	public void decodeOne(XmlInputStream is) throws XmlCodecException {
		super.decodeOne(is);
		// The current field value is handed to the stream along with the key, and the returned
		// Long is unboxed into the primitive field, which throws NullPointerException if the
		// stream yields null.
		milltime_ = is.field(ID_MILLTIME, NAME_MILLTIME, Long.valueOf(milltime_), VARNAME_MILLTIME);
		list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
	}
	
	/**
	 * JSON form keyed only by NAME constants; superclass fields are written before "milltime" and
	 * "list".
	 */
	public void encodeOne(JsonOutStream os) {
		super.encodeOne(os);
		os.write(NAME_MILLTIME, Long.valueOf(milltime_));
		os.write(NAME_LIST, list_, Record.class);
	}
	/**
	 * Mirror of the JSON encoder: superclass first, then "milltime" and "list", with Record.class
	 * again used to build the list entries.
	 */
	public void decodeOne(JsonInStream is) throws JsonCodecException {
		super.decodeOne(is);
		milltime_ = is.read(NAME_MILLTIME, Long.valueOf(milltime_));
		list_ = is.read(NAME_LIST, list_, Record.class);
	}
	
	/**
	 * Debug dump that passes primitives directly instead of boxing them, after dumping the
	 * superclass fields.
	 */
	public void dumpOne(Dumper dp) {
		super.dumpOne(dp);
		dp.write(NAME_MILLTIME, milltime_);
		dp.write(NAME_LIST, list_);
	}
	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}
	public String getRootName() {
		return "root";
	}

	/**
	 * One entry of the list: a type code, timestamp, text fields and an optional nested Message,
	 * serialized under the root name "record".
	 */
	public static class Record extends BaseObj {
		private static final long serialVersionUID = 653023111831213007L;
		/**
		 * These private constants hide the outer class's constants of the same name, so
		 * ID_MILLTIME here is 2, not the outer 3; each class numbers its own fields from 1.
		 */
		private static final int ID_TYPE = 1;
		private static final String NAME_TYPE = "type";
		private static final String VARNAME_TYPE = null;
		private static final int ID_MILLTIME = 2;
		private static final String NAME_MILLTIME = "milltime";
		private static final String VARNAME_MILLTIME = null;
		private static final int ID_PUBLICDES = 3;
		private static final String NAME_PUBLICDES = "publicDes";
		private static final String VARNAME_PUBLICDES = null;
		private static final int ID_MESSAGE = 4;
		private static final String NAME_MESSAGE = "message";
		private static final String VARNAME_MESSAGE = null;
		private static final int ID_HEADID = 5;
		private static final String NAME_HEADID = "headid";
		private static final String VARNAME_HEADID = null;
		private static final int ID_NAME = 6;
		private static final String NAME_NAME = "name";
		private static final String VARNAME_NAME = null;
		private static final int ID_NATIVENAME = 7;
		private static final String NAME_NATIVENAME = "nativeName";
		private static final String VARNAME_NATIVENAME = null;
		private static final int ID_TARGETID = 8;
		private static final String NAME_TARGETID = "targetID";
		private static final String VARNAME_TARGETID = null;

		/**
		 * An int here, unlike Message.type_, which is a String even though both use the key
		 * "type".
		 */
		private int type_;
		private long milltime_;
		private String publicDes_;
		/**
		 * Null unless set or decoded; the codec methods pass Message.class so the streams can
		 * encode or build it through Message's own methods.
		 */
		private Message message_;
		private String headid_;
		private String name_;
		private String nativeName_;
		private String targetID_;

		public int getType() { return type_; }
		public void setType(int value) { type_ = value; }
		public long getMilltime() { return milltime_; }
		public void setMilltime(long value) { milltime_ = value; }
		public String getPublicDes() { return publicDes_; }
		public void setPublicDes(String value) { publicDes_ = value; }
		public Message getMessage() { return message_; }
		public void setMessage(Message value) { message_ = value; }
		public String getHeadid() { return headid_; }
		public void setHeadid(String value) { headid_ = value; }
		public String getName() { return name_; }
		public void setName(String value) { name_ = value; }
		public String getNativeName() { return nativeName_; }
		public void setNativeName(String value) { nativeName_ = value; }
		public String getTargetID() { return targetID_; }
		public void setTargetID(String value) { targetID_ = value; }

		/**
		 * Record does not call a superclass encoder; only these eight fields are written, in ID
		 * order 1 through 8.
		 */
		public void encodeOne(XmlOutputStream os) {
			os.field(ID_TYPE, NAME_TYPE, Integer.valueOf(type_), VARNAME_TYPE);
			os.field(ID_MILLTIME, NAME_MILLTIME, Long.valueOf(milltime_), VARNAME_MILLTIME);
			os.field(ID_PUBLICDES, NAME_PUBLICDES, publicDes_, VARNAME_PUBLICDES);
			os.field(ID_MESSAGE, NAME_MESSAGE, message_, VARNAME_MESSAGE, Message.class);
			os.field(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
			// The trailing true argument is passed for name and nativeName only; the matching
			// decode calls take no such flag.
			os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
			os.field(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
			os.field(ID_TARGETID, NAME_TARGETID, targetID_, VARNAME_TARGETID);
		}
		/**
		 * Same eight fields in the same order as the XML encoder; each assignment replaces the
		 * field with the stream's result, unboxing type_ and milltime_.
		 */
		public void decodeOne(XmlInputStream is) throws XmlCodecException {
			type_ = is.field(ID_TYPE,NAME_TYPE, Integer.valueOf(type_), VARNAME_TYPE);
			milltime_ = is.field(ID_MILLTIME,NAME_MILLTIME, Long.valueOf(milltime_), VARNAME_MILLTIME);
			publicDes_ = is.field(ID_PUBLICDES,NAME_PUBLICDES, publicDes_, VARNAME_PUBLICDES);
			message_ = is.field(ID_MESSAGE,NAME_MESSAGE, message_, VARNAME_MESSAGE, Message.class);
			headid_ = is.field(ID_HEADID,NAME_HEADID, headid_, VARNAME_HEADID);
			name_ = is.field(ID_NAME,NAME_NAME, name_, VARNAME_NAME);
			nativeName_ = is.field(ID_NATIVENAME,NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
			targetID_ = is.field(ID_TARGETID,NAME_TARGETID, targetID_, VARNAME_TARGETID);
		}
		
		/**
		 * JSON keys are the NAME strings, so renaming a NAME constant changes both the XML element
		 * and the JSON key.
		 */
		public void encodeOne(JsonOutStream os) {
			os.write(NAME_TYPE, Integer.valueOf(type_));
			os.write(NAME_MILLTIME, Long.valueOf(milltime_));
			os.write(NAME_PUBLICDES, publicDes_);
			os.write(NAME_MESSAGE, message_, Message.class);
			os.write(NAME_HEADID, headid_);
			os.write(NAME_NAME, name_, true);
			os.write(NAME_NATIVENAME, nativeName_, true);
			os.write(NAME_TARGETID, targetID_);
		}
		/**
		 * Reads the eight keys in encoder order; message_ is rebuilt through Message.class.
		 */
		public void decodeOne(JsonInStream is) throws JsonCodecException {
			type_ = is.read(NAME_TYPE, Integer.valueOf(type_));
			milltime_ = is.read(NAME_MILLTIME, Long.valueOf(milltime_));
			publicDes_ = is.read(NAME_PUBLICDES, publicDes_);
			message_ = is.read(NAME_MESSAGE, message_, Message.class);
			headid_ = is.read(NAME_HEADID, headid_);
			name_ = is.read(NAME_NAME, name_);
			nativeName_ = is.read(NAME_NATIVENAME, nativeName_);
			targetID_ = is.read(NAME_TARGETID, targetID_);
		}
		
		/**
		 * Dumps the same fields as the encoders, repeating the true flag on name and nativeName.
		 */
		public void dumpOne(Dumper dp) {
			dp.write(NAME_TYPE, type_);
			dp.write(NAME_MILLTIME, milltime_);
			dp.write(NAME_PUBLICDES, publicDes_);
			dp.write(NAME_MESSAGE, message_);
			dp.write(NAME_HEADID, headid_);
			dp.write(NAME_NAME, name_, true);
			dp.write(NAME_NATIVENAME, nativeName_, true);
			dp.write(NAME_TARGETID, targetID_);
		}
		public String getRootName() {
			return "record";
		}

		/**
		 * Innermost payload: twenty fields with IDs 1 through 20, serialized under the root name
		 * "message".
		 */
		public static class Message extends BaseObj {
			private static final long serialVersionUID = 4932974844086488309L;
			private static final int ID_ID = 1;
			private static final String NAME_ID = "id";
			private static final String VARNAME_ID = null;
			private static final int ID_TO = 2;
			private static final String NAME_TO = "to";
			private static final String VARNAME_TO = null;
			private static final int ID_FROM = 3;
			private static final String NAME_FROM = "from";
			private static final String VARNAME_FROM = null;
			private static final int ID_TYPE = 4;
			private static final String NAME_TYPE = "type";
			private static final String VARNAME_TYPE = null;
			private static final int ID_NAME = 5;
			private static final String NAME_NAME = "name";
			private static final String VARNAME_NAME = null;
			private static final int ID_NATIVENAME = 6;
			private static final String NAME_NATIVENAME = "nativeName";
			private static final String VARNAME_NATIVENAME = null;
			private static final int ID_BODY = 7;
			private static final String NAME_BODY = "body";
			private static final String VARNAME_BODY = null;
			private static final int ID_MILLTIME = 8;
			private static final String NAME_MILLTIME = "milltime";
			private static final String VARNAME_MILLTIME = null;
			private static final int ID_TITLE = 9;
			private static final String NAME_TITLE = "title";
			private static final String VARNAME_TITLE = null;
			private static final int ID_AUTOREPLY = 10;
			private static final String NAME_AUTOREPLY = "autoReply";
			private static final String VARNAME_AUTOREPLY = null;
			private static final int ID_OWNER = 11;
			private static final String NAME_OWNER = "owner";
			private static final String VARNAME_OWNER = null;
			private static final int ID_CONTENTTYPE = 12;
			private static final String NAME_CONTENTTYPE = "contentType";
			private static final String VARNAME_CONTENTTYPE = null;
			private static final int ID_READED = 13;
			private static final String NAME_READED = "readed";
			private static final String VARNAME_READED = null;
			private static final int ID_SENDERTYPE = 14;
			private static final String NAME_SENDERTYPE = "senderType";
			private static final String VARNAME_SENDERTYPE = null;
			private static final int ID_APPNAME = 15;
			private static final String NAME_APPNAME = "appName";
			private static final String VARNAME_APPNAME = null;
			private static final int ID_APPID = 16;
			private static final String NAME_APPID = "appID";
			private static final String VARNAME_APPID = null;
			private static final int ID_CID = 17;
			private static final String NAME_CID = "cid";
			private static final String VARNAME_CID = null;
			private static final int ID_MSGEX = 18;
			private static final String NAME_MSGEX = "msgEx";
			private static final String VARNAME_MSGEX = null;
			private static final int ID_MSGSUBFLAG = 19;
			private static final String NAME_MSGSUBFLAG = "msgSubFlag";
			private static final String VARNAME_MSGSUBFLAG = null;
			private static final int ID_STAFFID = 20;
			private static final String NAME_STAFFID = "staffID";
			private static final String VARNAME_STAFFID = null;

			private String id_;
			private String to_;
			private String from_;
			private String type_;
			private String name_;
			private String nativeName_;
			private String body_;
			private long milltime_;
			private String title_;
			private short autoReply_;
			private String owner_;
			private int contentType_;
			/**
			 * Starts at 1, so a Message built in code and encoded without calling setReaded sends
			 * 1, and a decode starts from 1 as the current value.
			 */
			private short readed_ = 1;
			/**
			 * The explicit 0 matches Java's default for int; contentType_, autoReply_ and
			 * msgSubFlag_ also start at 0.
			 */
			private int senderType_ = 0;
			private String appName_;
			private String appID_;
			private String cid_;
			private String msgEx_;
			private short msgSubFlag_;
			private String staffID_;

			public String getId() { return id_; }
			public void setId(String value) { id_ = value; }
			public String getTo() { return to_; }
			public void setTo(String value) { to_ = value; }
			public String getFrom() { return from_; }
			public void setFrom(String value) { from_ = value; }
			public String getType() { return type_; }
			public void setType(String value) { type_ = value; }
			public String getName() { return name_; }
			public void setName(String value) { name_ = value; }
			public String getNativeName() { return nativeName_; }
			public void setNativeName(String value) { nativeName_ = value; }
			public String getBody() { return body_; }
			public void setBody(String value) { body_ = value; }
			public long getMilltime() { return milltime_; }
			public void setMilltime(long value) { milltime_ = value; }
			public String getTitle() { return title_; }
			public void setTitle(String value) { title_ = value; }
			public short getAutoReply() { return autoReply_; }
			public void setAutoReply(short value) { autoReply_ = value; }
			public String getOwner() { return owner_; }
			public void setOwner(String value) { owner_ = value; }
			public int getContentType() { return contentType_; }
			public void setContentType(int value) { contentType_ = value; }
			public short getReaded() { return readed_; }
			public void setReaded(short value) { readed_ = value; }
			public int getSenderType() { return senderType_; }
			public void setSenderType(int value) { senderType_ = value; }
			public String getAppName() { return appName_; }
			public void setAppName(String value) { appName_ = value; }
			public String getAppID() { return appID_; }
			public void setAppID(String value) { appID_ = value; }
			public String getCid() { return cid_; }
			public void setCid(String value) { cid_ = value; }
			public String getMsgEx() { return msgEx_; }
			public void setMsgEx(String value) { msgEx_ = value; }
			public short getMsgSubFlag() { return msgSubFlag_; }
			public void setMsgSubFlag(short value) { msgSubFlag_ = value; }
			public String getStaffID() { return staffID_; }
			public void setStaffID(String value) { staffID_ = value; }
			/**
			 * Writes all twenty fields in ID order; short and int fields are boxed with
			 * Short.valueOf or Integer.valueOf before being passed to the stream.
			 */
			public void encodeOne(XmlOutputStream os) {
				os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
				os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
				os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
				os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
				// The true flag appears on name, nativeName and body only, here and in the JSON
				// encoder and the dump.
				os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
				os.field(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
				os.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
				os.field(ID_MILLTIME, NAME_MILLTIME, Long.valueOf(milltime_), VARNAME_MILLTIME);
				os.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
				os.field(ID_AUTOREPLY, NAME_AUTOREPLY, Short.valueOf(autoReply_), VARNAME_AUTOREPLY);
				os.field(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
				os.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, Integer.valueOf(contentType_), VARNAME_CONTENTTYPE);
				os.field(ID_READED, NAME_READED, Short.valueOf(readed_), VARNAME_READED);
				os.field(ID_SENDERTYPE, NAME_SENDERTYPE, Integer.valueOf(senderType_), VARNAME_SENDERTYPE);
				os.field(ID_APPNAME, NAME_APPNAME, appName_, VARNAME_APPNAME);
				os.field(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
				os.field(ID_CID, NAME_CID, cid_, VARNAME_CID);
				os.field(ID_MSGEX, NAME_MSGEX, msgEx_, VARNAME_MSGEX);
				os.field(ID_MSGSUBFLAG, NAME_MSGSUBFLAG, Short.valueOf(msgSubFlag_), VARNAME_MSGSUBFLAG);
				os.field(ID_STAFFID, NAME_STAFFID, staffID_, VARNAME_STAFFID);
			}
			/**
			 * Reads the twenty fields in the encoder's order; the five primitive fields are
			 * unboxed from the stream's result on assignment.
			 */
			public void decodeOne(XmlInputStream is) throws XmlCodecException {
				id_ = is.field(ID_ID,NAME_ID, id_, VARNAME_ID);
				to_ = is.field(ID_TO,NAME_TO, to_, VARNAME_TO);
				from_ = is.field(ID_FROM,NAME_FROM, from_, VARNAME_FROM);
				type_ = is.field(ID_TYPE,NAME_TYPE, type_, VARNAME_TYPE);
				name_ = is.field(ID_NAME,NAME_NAME, name_, VARNAME_NAME);
				nativeName_ = is.field(ID_NATIVENAME,NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
				body_ = is.field(ID_BODY,NAME_BODY, body_, VARNAME_BODY);
				milltime_ = is.field(ID_MILLTIME,NAME_MILLTIME, Long.valueOf(milltime_), VARNAME_MILLTIME);
				title_ = is.field(ID_TITLE,NAME_TITLE, title_, VARNAME_TITLE);
				autoReply_ = is.field(ID_AUTOREPLY,NAME_AUTOREPLY, Short.valueOf(autoReply_), VARNAME_AUTOREPLY);
				owner_ = is.field(ID_OWNER,NAME_OWNER, owner_, VARNAME_OWNER);
				contentType_ = is.field(ID_CONTENTTYPE,NAME_CONTENTTYPE, Integer.valueOf(contentType_), VARNAME_CONTENTTYPE);
				readed_ = is.field(ID_READED,NAME_READED, Short.valueOf(readed_), VARNAME_READED);
				senderType_ = is.field(ID_SENDERTYPE,NAME_SENDERTYPE, Integer.valueOf(senderType_), VARNAME_SENDERTYPE);
				appName_ = is.field(ID_APPNAME,NAME_APPNAME, appName_, VARNAME_APPNAME);
				appID_ = is.field(ID_APPID,NAME_APPID, appID_, VARNAME_APPID);
				cid_ = is.field(ID_CID,NAME_CID, cid_, VARNAME_CID);
				msgEx_ = is.field(ID_MSGEX,NAME_MSGEX, msgEx_, VARNAME_MSGEX);
				msgSubFlag_ = is.field(ID_MSGSUBFLAG,NAME_MSGSUBFLAG, Short.valueOf(msgSubFlag_), VARNAME_MSGSUBFLAG);
				staffID_ = is.field(ID_STAFFID,NAME_STAFFID, staffID_, VARNAME_STAFFID);
			}
			
			/**
			 * Key order and boxing match the XML encoder; only the NAME constants are used as
			 * keys.
			 */
			public void encodeOne(JsonOutStream os) {
				os.write(NAME_ID, id_);
				os.write(NAME_TO, to_);
				os.write(NAME_FROM, from_);
				os.write(NAME_TYPE, type_);
				os.write(NAME_NAME, name_, true);
				os.write(NAME_NATIVENAME, nativeName_, true);
				os.write(NAME_BODY, body_, true);
				os.write(NAME_MILLTIME, Long.valueOf(milltime_));
				os.write(NAME_TITLE, title_);
				os.write(NAME_AUTOREPLY, Short.valueOf(autoReply_));
				os.write(NAME_OWNER, owner_);
				os.write(NAME_CONTENTTYPE, Integer.valueOf(contentType_));
				os.write(NAME_READED, Short.valueOf(readed_));
				os.write(NAME_SENDERTYPE, Integer.valueOf(senderType_));
				os.write(NAME_APPNAME, appName_);
				os.write(NAME_APPID, appID_);
				os.write(NAME_CID, cid_);
				os.write(NAME_MSGEX, msgEx_);
				os.write(NAME_MSGSUBFLAG, Short.valueOf(msgSubFlag_));
				os.write(NAME_STAFFID, staffID_);
			}
			/**
			 * Every field is replaced by the stream's result for its key, with the field's current
			 * value passed in; readed_ therefore passes 1 on a fresh object.
			 */
			public void decodeOne(JsonInStream is) throws JsonCodecException {
				id_ = is.read(NAME_ID, id_);
				to_ = is.read(NAME_TO, to_);
				from_ = is.read(NAME_FROM, from_);
				type_ = is.read(NAME_TYPE, type_);
				name_ = is.read(NAME_NAME, name_);
				nativeName_ = is.read(NAME_NATIVENAME, nativeName_);
				body_ = is.read(NAME_BODY, body_);
				milltime_ = is.read(NAME_MILLTIME, Long.valueOf(milltime_));
				title_ = is.read(NAME_TITLE, title_);
				autoReply_ = is.read(NAME_AUTOREPLY, Short.valueOf(autoReply_));
				owner_ = is.read(NAME_OWNER, owner_);
				contentType_ = is.read(NAME_CONTENTTYPE, Integer.valueOf(contentType_));
				readed_ = is.read(NAME_READED, Short.valueOf(readed_));
				senderType_ = is.read(NAME_SENDERTYPE, Integer.valueOf(senderType_));
				appName_ = is.read(NAME_APPNAME, appName_);
				appID_ = is.read(NAME_APPID, appID_);
				cid_ = is.read(NAME_CID, cid_);
				msgEx_ = is.read(NAME_MSGEX, msgEx_);
				msgSubFlag_ = is.read(NAME_MSGSUBFLAG, Short.valueOf(msgSubFlag_));
				staffID_ = is.read(NAME_STAFFID, staffID_);
			}
			
			/**
			 * Writes raw primitives without boxing, with the same true flag on name, nativeName
			 * and body as the encoders.
			 */
			public void dumpOne(Dumper dp) {
				dp.write(NAME_ID, id_);
				dp.write(NAME_TO, to_);
				dp.write(NAME_FROM, from_);
				dp.write(NAME_TYPE, type_);
				dp.write(NAME_NAME, name_, true);
				dp.write(NAME_NATIVENAME, nativeName_, true);
				dp.write(NAME_BODY, body_, true);
				dp.write(NAME_MILLTIME, milltime_);
				dp.write(NAME_TITLE, title_);
				dp.write(NAME_AUTOREPLY, autoReply_);
				dp.write(NAME_OWNER, owner_);
				dp.write(NAME_CONTENTTYPE, contentType_);
				dp.write(NAME_READED, readed_);
				dp.write(NAME_SENDERTYPE, senderType_);
				dp.write(NAME_APPNAME, appName_);
				dp.write(NAME_APPID, appID_);
				dp.write(NAME_CID, cid_);
				dp.write(NAME_MSGEX, msgEx_);
				dp.write(NAME_MSGSUBFLAG, msgSubFlag_);
				dp.write(NAME_STAFFID, staffID_);
			}
			public String getRootName() {
				return "message";
			}
		}
	}
}
