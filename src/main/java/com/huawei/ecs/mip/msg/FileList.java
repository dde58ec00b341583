/*
 * A message for CC_FileList holding three strings: from, to and filename. Unlike the ack classes,
 * its codec methods do not call the superclass versions. Each method writes or reads only these
 * three values, as XML attributes and as JSON and dump keys under the same names. FileRemove has
 * the same layout under another command code.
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

public class FileList extends ArgMsg
{

	/**
	 * This is the same command code FileListAck returns; the two classes differ in root name and
	 * in content.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_FileList;

	private static final long serialVersionUID = 5073705637122575499L;

	/**
	 * The IDs 1 to 3 are paired with their names only in the XML calls, while the JSON calls use
	 * the names alone.
	 */
	private static final int ID_FROM = 1;

	private static final String NAME_FROM = "from";

	private static final String VARNAME_FROM = null;

	private static final int ID_TO = 2;

	private static final String NAME_TO = "to";

	private static final String VARNAME_TO = null;

	private static final int ID_FILENAME = 3;

	private static final String NAME_FILENAME = "filename";

	private static final String VARNAME_FILENAME = null;

	private String from_;

	private String to_;

	private String filename_;

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	@Override
	public String getRootName()
	{
		return "FileList";
	}

	public String getFrom()
	{
		return this.from_;
	}

	public void setFrom(String from)
	{
		this.from_ = from;
	}

	public String getTo()
	{
		return this.to_;
	}

	public void setTo(String to)
	{
		this.to_ = to;
	}

	public String getFilename()
	{
		return this.filename_;
	}

	public void setFilename(String filename)
	{
		this.filename_ = filename;
	}

	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		stream.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		stream.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
		stream.attr(ID_FILENAME, NAME_FILENAME, this.filename_, VARNAME_FILENAME);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		// Each field is replaced by what the stream returns for its key, with the present value
		// passed in, in the order encodeOne writes them.
		this.from_ = stream.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		this.to_ = stream.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
		this.filename_ = stream.attr(ID_FILENAME, NAME_FILENAME, this.filename_,
				VARNAME_FILENAME);
	}

	@Override
	public void encodeOne(JsonOutStream stream)
	{
		stream.write(NAME_FROM, this.from_);
		stream.write(NAME_TO, this.to_);
		stream.write(NAME_FILENAME, this.filename_);
	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException
	{
		// The JSON reads use the same three names as encodeOne, so renaming a constant changes the
		// key on both the write side and the read side.
		this.from_ = stream.read(NAME_FROM, this.from_);
		this.to_ = stream.read(NAME_TO, this.to_);
		this.filename_ = stream.read(NAME_FILENAME, this.filename_);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write(NAME_FROM, this.from_);
		dumper.write(NAME_TO, this.to_);
		dumper.write(NAME_FILENAME, this.filename_);
	}
}
