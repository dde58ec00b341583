/*
 * Holds the reply to a group file search: a total count and a collection of FileInfo records,
 * added on top of the fields inherited from RootErrorMsg. Each outer codec and dump method calls
 * its superclass first, so the inherited fields come before total and logList, and then handles
 * total followed by logList. The XML path passes numeric ids, names and the FileInfo element name.
 * JSON passes names only, plus FileInfo.class as the element type of the list. FileInfo is the
 * nested per-file record and has its own encode, decode and dump methods.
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
 * 搜索群组文件返回
 */
public class SearchGroupFileAck extends RootErrorMsg {

	private static final long serialVersionUID = 6880111772753976780L;

	/**
	 * 消息码
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_SearchGroupFile;

	/**
	 * elemetn name: total
	 */
	private static final String NAME_TOTAL = "total";
	/**
	 * Every VARNAME constant in this file is null and is passed unchanged as the fourth argument
	 * of the XML field calls; the JSON and dump paths never use it.
	 */
	private static final String VARNAME_TOTAL = null;
	/**
	 * The numeric ids go only to the XML streams; JSON and the dumper key each field by its name
	 * alone.
	 */
	private static final int ID_TOTAL = 3;

	/**
	 * elemetn name: logList
	 */
	private static final String NAME_LOGLIST = "logList";
	private static final String VARNAME_LOGLIST = null;
	private static final int ID_LOGLIST = 4;
	/**
	 * Element name for each logList entry in XML, the same string that FileInfo.getRootName
	 * returns.
	 */
	private static final String ELEMENTNAME_LOGLIST = "FileInfo";

	/**
	 * Stays null until setLogList or a decode assigns it; the getter and setter pass the same
	 * reference through, so changes made by a caller reach the encoded message.
	 */
	private Collection<FileInfo> logList_;
	private int total_;

	/**
	 * Returns total_ as it was set or decoded; nothing here compares it with the size of logList.
	 */
	public int getTotal() {
		return this.total_;
	}

	public void setTotal(int total) {
		this.total_ = total;
	}

	public Collection<FileInfo> getLogList() {
		return this.logList_;
	}

	public void setLogList(Collection<FileInfo> logList) {
		this.logList_ = logList;
	}

	@Override
	public void encodeOne(XmlOutputStream xos) {
		// The superclass goes first, so the inherited error fields precede total and logList;
		// decodeOne reads in the same order.
		super.encodeOne(xos);
		xos.field(ID_TOTAL, NAME_TOTAL, this.total_, VARNAME_TOTAL);
		xos.field(ID_LOGLIST, NAME_LOGLIST, this.logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, FileInfo.class);
	}

	@Override
	public void decodeOne(XmlInputStream xis) throws XmlCodecException {
		super.decodeOne(xis);
		// Each read receives the current field value and stores whatever the stream returns.
		this.total_ = xis.field(ID_TOTAL, NAME_TOTAL, this.total_, VARNAME_TOTAL);
		this.logList_ = xis.field(ID_LOGLIST, NAME_LOGLIST, this.logList_, VARNAME_LOGLIST, ELEMENTNAME_LOGLIST, FileInfo.class);
	}

	@Override
	public void encodeOne(JsonOutStream jos) {
		super.encodeOne(jos);
		jos.write(NAME_TOTAL, this.total_);
		// JSON takes FileInfo.class as the element type but, unlike the XML call, no per-element
		// name.
		jos.write(NAME_LOGLIST, this.logList_, FileInfo.class);
	}

	@Override
	public void decodeOne(JsonInStream jis) throws JsonCodecException {
		super.decodeOne(jis);
		this.total_ = jis.read(NAME_TOTAL, this.total_);
		this.logList_ = jis.read(NAME_LOGLIST, this.logList_, FileInfo.class);
	}

	@Override
	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
		dumper.write(NAME_TOTAL, this.total_);
		// The dumper gets the list without an element class, relying on the list's own contents.
		dumper.write(NAME_LOGLIST, this.logList_);
	}

	/**
	 * Unlike the outer class, FileInfo's codec methods never call super, so only its seven fields
	 * are written and read, in id order from 1 to 7.
	 */
	public static class FileInfo extends BaseObj {
		private static final long serialVersionUID = 1591263123217756585L;

		/**
		 * elemetn name: id
		 */
		private static final String NAME_ID = "id";
		private static final String VARNAME_ID = null;
		private static final int ID_ID = 1;

		/**
		 * elemetn name: fileName
		 */
		private static final String NAME_FILENAME = "fileName";
		private static final String VARNAME_FILENAME = null;
		private static final int ID_FILENAME = 2;

		/**
		 * elemetn name: fileSize
		 */
		private static final String NAME_FILESIZE = "fileSize";
		private static final String VARNAME_FILESIZE = null;
		private static final int ID_FILESIZE = 3;

		/**
		 * elemetn name: info
		 */
		private static final String NAME_INFO = "info";
		private static final String VARNAME_INFO = null;
		private static final int ID_INFO = 4;

		/**
		 * elemetn name: uploadTime
		 */
		private static final String NAME_UPLOADTIME = "uploadTime";
		private static final String VARNAME_UPLOADTIME = null;
		private static final int ID_UPLOADTIME = 5;

		/**
		 * elemetn name: owner
		 */
		private static final String NAME_OWNER = "owner";
		private static final String VARNAME_OWNER = null;
		private static final int ID_OWNER = 6;

		/**
		 * elemetn name: ownerName
		 */
		private static final String NAME_OWNERNAME = "ownerName";
		private static final String VARNAME_OWNERNAME = null;
		private static final int ID_OWNERNAME = 7;

		private String fileName_;
		private String id_;
		/**
		 * fileSize_ is an int while uploadTime_ is a long; each is passed to the streams with its
		 * own type.
		 */
		private int fileSize_;
		private String info_;
		private long uploadTime_;
		private String owner_;
		private String ownerName_;

		public FileInfo() {
			super();
		}

		public String getId() {
			return this.id_;
		}

		public void setId(String id) {
			this.id_ = id;
		}

		public String getFileName() {
			return this.fileName_;
		}

		public void setFileName(String fileName) {
			this.fileName_ = fileName;
		}

		public int getFileSize() {
			return this.fileSize_;
		}

		public void setFileSize(int fileSize) {
			this.fileSize_ = fileSize;
		}

		public String getInfo() {
			return this.info_;
		}

		public void setInfo(String info) {
			this.info_ = info;
		}

		public long getUploadTime() {
			return this.uploadTime_;
		}

		public void setUploadTime(long uploadTime) {
			this.uploadTime_ = uploadTime;
		}

		public String getOwner() {
			return this.owner_;
		}

		public void setOwner(String owner) {
			this.owner_ = owner;
		}

		public String getOwnerName() {
			return this.ownerName_;
		}

		public void setOwnerName(String ownerName) {
			this.ownerName_ = ownerName;
		}

		@Override
		public void encodeOne(XmlOutputStream xos) {
			xos.field(ID_ID, NAME_ID, this.id_, VARNAME_ID);
			// The trailing true is passed only for fileName, info and ownerName, and the JSON and
			// dump paths flag the same three fields, while the decode calls take no such flag.
			xos.field(ID_FILENAME, NAME_FILENAME, this.fileName_, VARNAME_FILENAME, true);
			xos.field(ID_FILESIZE, NAME_FILESIZE, this.fileSize_, VARNAME_FILESIZE);
			xos.field(ID_INFO, NAME_INFO, this.info_, VARNAME_INFO, true);
			xos.field(ID_UPLOADTIME, NAME_UPLOADTIME, this.uploadTime_, VARNAME_UPLOADTIME);
			xos.field(ID_OWNER, NAME_OWNER, this.owner_, VARNAME_OWNER);
			xos.field(ID_OWNERNAME, NAME_OWNERNAME, this.ownerName_, VARNAME_OWNERNAME, true);
		}

		@Override
		public void decodeOne(XmlInputStream xis) throws XmlCodecException {
			this.id_ = xis.field(ID_ID, NAME_ID, this.id_, VARNAME_ID);
			// The decode reads mirror the encode order and carry no flag, so all seven fields
			// decode the same way.
			this.fileName_ = xis.field(ID_FILENAME, NAME_FILENAME, this.fileName_, VARNAME_FILENAME);
			this.fileSize_ = xis.field(ID_FILESIZE, NAME_FILESIZE, this.fileSize_, VARNAME_FILESIZE);
			this.info_ = xis.field(ID_INFO, NAME_INFO, this.info_, VARNAME_INFO);
			this.uploadTime_ = xis.field(ID_UPLOADTIME, NAME_UPLOADTIME, this.uploadTime_, VARNAME_UPLOADTIME);
			this.owner_ = xis.field(ID_OWNER, NAME_OWNER, this.owner_, VARNAME_OWNER);
			this.ownerName_ = xis.field(ID_OWNERNAME, NAME_OWNERNAME, this.ownerName_, VARNAME_OWNERNAME);
		}

		@Override
		public void encodeOne(JsonOutStream jos) {
			jos.write(NAME_ID, this.id_);
			// The JSON writer flags the same three text fields as the XML encoder.
			jos.write(NAME_FILENAME, this.fileName_, true);
			jos.write(NAME_FILESIZE, this.fileSize_);
			jos.write(NAME_INFO, this.info_, true);
			jos.write(NAME_UPLOADTIME, this.uploadTime_);
			jos.write(NAME_OWNER, this.owner_);
			jos.write(NAME_OWNERNAME, this.ownerName_, true);
		}

		@Override
		public void decodeOne(JsonInStream jis) throws JsonCodecException {
			this.id_ = jis.read(NAME_ID, this.id_);
			this.fileName_ = jis.read(NAME_FILENAME, this.fileName_);
			this.fileSize_ = jis.read(NAME_FILESIZE, this.fileSize_);
			this.info_ = jis.read(NAME_INFO, this.info_);
			this.uploadTime_ = jis.read(NAME_UPLOADTIME, this.uploadTime_);
			this.owner_ = jis.read(NAME_OWNER, this.owner_);
			this.ownerName_ = jis.read(NAME_OWNERNAME, this.ownerName_);
		}

		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_ID, this.id_);
			// The dump flags the same three fields as both encoders.
			dumper.write(NAME_FILENAME, this.fileName_, true);
			dumper.write(NAME_FILESIZE, this.fileSize_);
			dumper.write(NAME_INFO, this.info_, true);
			dumper.write(NAME_UPLOADTIME, this.uploadTime_);
			dumper.write(NAME_OWNER, this.owner_);
			dumper.write(NAME_OWNERNAME, this.ownerName_, true);
		}

		@Override
		public String getRootName() {
			// Matches ELEMENTNAME_LOGLIST in the outer class.
			return "FileInfo";
		}
	}

	@Override
	public CmdCode getCmdCode() {
		// Shares CmdCode.CC_SearchGroupFile through CMD_CODE.
		return CMD_CODE;
	}

	@Override
	public String getRootName() {
		// Fixed root name "root", the same one SelectSite and SelectSiteAck return.
		return "root";
	}

}
