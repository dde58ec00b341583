/*
 * A DefaultAckMsg subclass for CC_FileDownload that carries the base ack fields plus one nested
 * FileInfo holding two longs and a byte array. For XML, JSON and the debug dump, the outer methods
 * first run the superclass step and then hand the nested object to the stream with FileInfo.class,
 * so FileInfo's own encodeOne, decodeOne and dumpOne handle its three values. For each format,
 * encode and decode use the same keys in the same order, so a new field has to be added to all
 * five methods of the class that owns it.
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

public class FileDownloadAck extends DefaultAckMsg
{

	public static final CmdCode CMD_CODE = CmdCode.CC_FileDownload;

	private static final long serialVersionUID = 3028122099462169489L;

	/**
	 * These are the keys for the nested object in the outer message. Because VARNAME_FILE is null,
	 * the XML call gets only the name "file", and JSON uses NAME_FILE as its key.
	 */
	private static final int ID_FILE = 3;
	private static final String NAME_FILE = "file";

	private static final String VARNAME_FILE = null;

	/**
	 * The root name reuses the outer NAME_FILE, so the nested object and the field that holds it
	 * are both called "file".
	 */
	public static class FileInfo extends BaseObj
	{

		private static final long serialVersionUID = 9169439261172862413L;

		private static final int ID_TOTAL = 1;
		private static final String NAME_TOTAL = "total";
		private static final String VARNAME_TOTAL = null;

		private static final int ID_CURRENT = 2;
		private static final String NAME_CURRENT = "current";
		private static final String VARNAME_CURRENT = null;

		/**
		 * Content has ID 0 and a null element name, so, unlike total and current, it is not
		 * written as an attribute. It goes through stream.content and is keyed "content" in JSON
		 * and in the dump.
		 */
		private static final int ID_CONTENT = 0;
		private static final String NAME_CONTENT = null;
		private static final String VARNAME_CONTENT = "content";

		private long total_;

		private long current_;

		private byte[] content_;

		@Override
		public String getRootName()
		{
			return NAME_FILE;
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
		 * The caller's array is stored as is, not copied, so changes made to it later show up in
		 * the next encode.
		 */
		public void setContent(byte[] cont)
		{
			this.content_ = cont;
		}

		public void encodeOne(XmlOutputStream stream)
		{
			stream.attr(ID_TOTAL, NAME_TOTAL, this.total_, VARNAME_TOTAL);
			stream.attr(ID_CURRENT, NAME_CURRENT, this.current_, VARNAME_CURRENT);
			stream.content(ID_CONTENT, VARNAME_CONTENT, this.content_, NAME_CONTENT, true);
		}

		/**
		 * Each read passes in the field's present value, and the field is replaced by what the
		 * stream returns, in the same order that encodeOne writes them.
		 */
		public void decodeOne(XmlInputStream stream) throws XmlCodecException
		{
			this.total_ = stream.attr(ID_TOTAL, NAME_TOTAL, this.total_, VARNAME_TOTAL);
			this.current_ = stream.attr(ID_CURRENT, NAME_CURRENT, this.current_,
					VARNAME_CURRENT);
			this.content_ = stream.content(ID_CONTENT, VARNAME_CONTENT, this.content_,
					NAME_CONTENT);
		}

		public void encodeOne(JsonOutStream stream)
		{
			stream.write(NAME_TOTAL, this.total_);
			stream.write(NAME_CURRENT, this.current_);
			stream.write(VARNAME_CONTENT, this.content_, true);
		}

		public void decodeOne(JsonInStream stream) throws JsonCodecException
		{
			this.total_ = stream.read(NAME_TOTAL, this.total_);
			this.current_ = stream.read(NAME_CURRENT, this.current_);
			this.content_ = stream.read(VARNAME_CONTENT, this.content_);
		}

		public void dumpOne(Dumper dumper)
		{
			dumper.write(NAME_TOTAL, this.total_);
			dumper.write(NAME_CURRENT, this.current_);
			dumper.write(VARNAME_CONTENT, this.content_, true);
		}
	}

	private FileInfo file_;

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	@Override
	public String getRootName()
	{
		return "FileDownloadAck";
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
		// The superclass fields are written before the file. decodeOne also calls super first, so
		// both sides handle the values in the same order.
		super.encodeOne(stream);
		stream.field(ID_FILE, NAME_FILE, this.file_, VARNAME_FILE, FileInfo.class);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		super.decodeOne(stream);
		this.file_ = stream.field(ID_FILE, NAME_FILE, this.file_, VARNAME_FILE,
				FileInfo.class);
	}

	@Override
	public void encodeOne(JsonOutStream stream)
	{
		super.encodeOne(stream);
		stream.write(NAME_FILE, this.file_, FileInfo.class);
	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException
	{
		super.decodeOne(stream);
		this.file_ = stream.read(NAME_FILE, this.file_, FileInfo.class);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		super.dumpOne(dumper);
		dumper.write(NAME_FILE, this.file_);
	}
}
