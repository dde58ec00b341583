/*
 * A DefaultAckMsg subclass for CC_FileList holding the base ack fields followed by a collection of
 * FileInfo entries, each with a name string and two longs, time and size. Encode, decode and dump
 * each run the superclass step first, then hand the whole collection to the stream along with
 * FileInfo.class, so each entry is handled by FileInfo's own methods. In XML the entries carry the
 * name "file" with the variable name "files"; in JSON and the dump the collection is keyed
 * "files".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

public class FileListAck extends DefaultAckMsg
{

	public static final CmdCode CMD_CODE = CmdCode.CC_FileList;

	private static final long serialVersionUID = 507226039271197835L;

	/**
	 * NAME_FILES is also FileInfo's root name, so the XML entry name and the entry object's root
	 * name agree.
	 */
	private static final int ID_FILES = 3;
	private static final String NAME_FILES = "file";

	private static final String VARNAME_FILES = "files";

	public static class FileInfo extends BaseObj
	{

		private static final long serialVersionUID = 7080618734415570407L;

		private static final int ID_NAME = 1;

		private static final String NAME_NAME = "name";

		private static final String VARNAME_NAME = null;

		private static final int ID_TIME = 2;

		private static final String NAME_TIME = "time";

		private static final String VARNAME_TIME = null;

		private static final int ID_SIZE = 3;

		private static final String NAME_SIZE = "size";

		private static final String VARNAME_SIZE = null;

		private String name_;

		/**
		 * This is set to 0 explicitly, which is also the Java default for a long field.
		 */
		private long time_ = 0;

		private long size_;

		@Override
		public String getRootName()
		{
			return NAME_FILES;
		}

		public String getName()
		{
			return this.name_;
		}

		public void setName(String name)
		{
			this.name_ = name;
		}

		public long getTime()
		{
			return this.time_;
		}

		public void setTime(long time)
		{
			this.time_ = time;
		}

		public long getSize()
		{
			return this.size_;
		}

		public void setSize(long size)
		{
			this.size_ = size;
		}

		public void encodeOne(XmlOutputStream stream)
		{
			// All three values are written as attributes, keyed by ID and name, and every variable
			// name is null.
			stream.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);
			stream.attr(ID_TIME, NAME_TIME, this.time_, VARNAME_TIME);
			stream.attr(ID_SIZE, NAME_SIZE, this.size_, VARNAME_SIZE);
		}

		public void decodeOne(XmlInputStream stream) throws XmlCodecException
		{
			this.name_ = stream.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);
			this.time_ = stream.attr(ID_TIME, NAME_TIME, this.time_, VARNAME_TIME);
			this.size_ = stream.attr(ID_SIZE, NAME_SIZE, this.size_, VARNAME_SIZE);
		}

		public void encodeOne(JsonOutStream stream)
		{
			stream.write(NAME_NAME, this.name_);
			stream.write(NAME_TIME, this.time_);
			stream.write(NAME_SIZE, this.size_);
		}

		public void decodeOne(JsonInStream stream) throws JsonCodecException
		{
			this.name_ = stream.read(NAME_NAME, this.name_);
			this.time_ = stream.read(NAME_TIME, this.time_);
			this.size_ = stream.read(NAME_SIZE, this.size_);
		}

		public void dumpOne(Dumper dumper)
		{
			dumper.write(NAME_NAME, this.name_);
			dumper.write(NAME_TIME, this.time_);
			dumper.write(NAME_SIZE, this.size_);
		}
	}

	private Collection<FileInfo> files_;

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	@Override
	public String getRootName()
	{
		return "FileListAck";
	}

	public Collection<FileInfo> getFiles()
	{
		return this.files_;
	}

	/**
	 * The collection is stored by reference, so additions or removals the caller makes later
	 * change what encodeOne writes.
	 */
	public void setFiles(Collection<FileInfo> files)
	{
		this.files_ = files;
	}

	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		super.encodeOne(stream);
		stream.field_list(ID_FILES, NAME_FILES, this.files_, VARNAME_FILES,
				FileInfo.class);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		super.decodeOne(stream);
		// The present collection is passed in and replaced by the one the stream returns for the
		// same ID, name, variable name and element class used when encoding.
		this.files_ = stream.field_list(ID_FILES, NAME_FILES, this.files_, VARNAME_FILES,
				FileInfo.class);
	}

	@Override
	public void encodeOne(JsonOutStream stream)
	{
		super.encodeOne(stream);
		// JSON keys the list by VARNAME_FILES, "files", not by NAME_FILES, "file", which is the
		// name XML gives the entries.
		stream.write(VARNAME_FILES, this.files_, FileInfo.class);
	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException
	{
		super.decodeOne(stream);
		this.files_ = stream.read(VARNAME_FILES, this.files_, FileInfo.class);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		super.dumpOne(dumper);
		dumper.write(VARNAME_FILES, this.files_);
	}
}
