/*
 * A message for CC_FileUpload carrying a sender string, a collection of receiver strings and one
 * nested FileInfo with a name, two longs and a byte array. The outer codec methods handle these
 * three values in the order from, receivers, file, and they do not call the superclass versions.
 * The stream reaches the nested object through FileInfo.class and codes it with FileInfo's own
 * methods. The XML and JSON forms name the receivers differently, so changing either name affects
 * only one format.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

public class FileUpload extends ArgMsg
{

	public static final CmdCode CMD_CODE = CmdCode.CC_FileUpload;

	private static final long serialVersionUID = 2814024523937977232L;

	private static final int ID_FROM = 1;

	private static final String NAME_FROM = "from";

	private static final String VARNAME_FROM = null;

	/**
	 * In XML the receivers use the element name "to" with the variable name "receivers", while
	 * JSON and the dump use only "receivers". For example, a list of two receivers is written in
	 * JSON under the key "receivers" and in XML through field_list with the name "to".
	 */
	private static final int ID_RECEIVERS = 2;

	private static final String NAME_RECEIVERS = "to";

	private static final String VARNAME_RECEIVERS = "receivers";

	private static final int ID_FILE = 3;

	private static final String NAME_FILE = "file";

	private static final String VARNAME_FILE = null;

	/**
	 * The root name is the outer NAME_FILE, "file", which matches the name the outer message
	 * writes it under.
	 */
	public static class FileInfo extends BaseObj
	{

		private static final long serialVersionUID = 7954254351410069493L;

		private static final int ID_NAME = 1;

		private static final String NAME_NAME = "name";

		private static final String VARNAME_NAME = null;

		private static final int ID_TOTAL = 2;

		private static final String NAME_TOTAL = "total";

		private static final String VARNAME_TOTAL = null;

		private static final int ID_CURRENT = 3;

		private static final String NAME_CURRENT = "current";

		private static final String VARNAME_CURRENT = null;

		/**
		 * ID 0 with a null name keeps content out of the attributes. It is written by
		 * stream.content and keyed "content" in JSON and in the dump.
		 */
		private static final int ID_CONTENT = 0;

		private static final String NAME_CONTENT = null;

		private static final String VARNAME_CONTENT = "content";

		private String name_;

		private long total_;

		private long current_;

		private byte[] content_;

		@Override
		public String getRootName()
		{
			return NAME_FILE;
		}

		public String getName()
		{
			return this.name_;
		}

		public void setName(String name)
		{
			this.name_ = name;
		}

		public long getTotal()
		{
			return this.total_;
		}

		public void setTotal(long tot)
		{
			this.total_ = tot;
		}

		public long getCurrent()
		{
			return this.current_;
		}

		public void setCurrent(long cur)
		{
			this.current_ = cur;
		}

		public byte[] getContent()
		{
			return this.content_;
		}

		/**
		 * The array is kept by reference, not copied, so altering it after setContent changes what
		 * is encoded.
		 */
		public void setContent(byte[] cont)
		{
			this.content_ = cont;
		}

		/**
		 * Name, total and current are written as attributes before the content, and decodeOne
		 * reads them back in this same order.
		 */
		public void encodeOne(XmlOutputStream stream)
		{
			stream.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);
			stream.attr(ID_TOTAL, NAME_TOTAL, this.total_, VARNAME_TOTAL);
			stream.attr(ID_CURRENT, NAME_CURRENT, this.current_, VARNAME_CURRENT);
			stream.content(ID_CONTENT, VARNAME_CONTENT, this.content_, NAME_CONTENT, true);
		}

		public void decodeOne(XmlInputStream stream) throws XmlCodecException
		{
			this.name_ = stream.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);
			this.total_ = stream.attr(ID_TOTAL, NAME_TOTAL, this.total_, VARNAME_TOTAL);
			this.current_ = stream.attr(ID_CURRENT, NAME_CURRENT, this.current_,
					VARNAME_CURRENT);
			this.content_ = stream.content(ID_CONTENT, VARNAME_CONTENT, this.content_,
					NAME_CONTENT);
		}

		public void encodeOne(JsonOutStream stream)
		{
			stream.write(NAME_NAME, this.name_);
			stream.write(NAME_TOTAL, this.total_);
			stream.write(NAME_CURRENT, this.current_);
			// The trailing true is passed here and in dumpOne, but not to the JSON read in
			// decodeOne.
			stream.write(VARNAME_CONTENT, this.content_, true);
		}

		public void decodeOne(JsonInStream stream) throws JsonCodecException
		{
			this.name_ = stream.read(NAME_NAME, this.name_);
			this.total_ = stream.read(NAME_TOTAL, this.total_);
			this.current_ = stream.read(NAME_CURRENT, this.current_);
			this.content_ = stream.read(VARNAME_CONTENT, this.content_);
		}

		public void dumpOne(Dumper dumper)
		{
			dumper.write(NAME_NAME, this.name_);
			dumper.write(NAME_TOTAL, this.total_);
			dumper.write(NAME_CURRENT, this.current_);
			dumper.write(VARNAME_CONTENT, this.content_, true);
		}
	}

	private String from_;

	private Collection<String> receivers_;

	private FileInfo file_;

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	@Override
	public String getRootName()
	{
		return "FileUpload";
	}

	public String getFrom()
	{
		return this.from_;
	}

	public void setFrom(String from)
	{
		this.from_ = from;
	}

	public Collection<String> getReceivers()
	{
		return this.receivers_;
	}

	/**
	 * The caller's collection itself is stored, so the encoders see any later changes made to it.
	 */
	public void setReceivers(Collection<String> to)
	{
		this.receivers_ = to;
	}

	public FileInfo getFile()
	{
		return this.file_;
	}

	public void setFile(FileInfo file)
	{
		this.file_ = file;
	}

	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		stream.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		// String.class marks each receiver as a plain string, whereas the file field passes
		// FileInfo.class.
		stream.field_list(ID_RECEIVERS, NAME_RECEIVERS, this.receivers_, VARNAME_RECEIVERS,
				String.class);
		stream.field(ID_FILE, NAME_FILE, this.file_, VARNAME_FILE, FileInfo.class);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		this.from_ = stream.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		// Each decode step replaces a field with the value the stream returns for the same ID,
		// names and class used in encodeOne.
		this.receivers_ = stream.field_list(ID_RECEIVERS, NAME_RECEIVERS, this.receivers_,
				VARNAME_RECEIVERS, String.class);
		this.file_ = stream.field(ID_FILE, NAME_FILE, this.file_, VARNAME_FILE,
				FileInfo.class);
	}

	@Override
	public void encodeOne(JsonOutStream stream)
	{
		stream.write(NAME_FROM, this.from_);
		stream.write(VARNAME_RECEIVERS, this.receivers_, String.class);
		stream.write(NAME_FILE, this.file_, FileInfo.class);
	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException
	{
		this.from_ = stream.read(NAME_FROM, this.from_);
		this.receivers_ = stream.read(VARNAME_RECEIVERS, this.receivers_, String.class);
		this.file_ = stream.read(NAME_FILE, this.file_, FileInfo.class);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write(NAME_FROM, this.from_);
		dumper.write(VARNAME_RECEIVERS, this.receivers_);
		dumper.write(NAME_FILE, this.file_);
	}
}
