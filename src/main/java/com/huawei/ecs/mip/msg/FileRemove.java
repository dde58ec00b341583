/*
 * A message for CC_FileRemove holding three strings: from, to and filename. Its XML, JSON and dump
 * methods do not call the superclass versions and deal with only these three values. They write
 * them as XML attributes and as JSON and dump keys under the same names. FileRemoveAck uses the
 * same command code.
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

public class FileRemove extends ArgMsg
{

	public static final CmdCode CMD_CODE = CmdCode.CC_FileRemove;

	private static final long serialVersionUID = 3462261395353670288L;

	/**
	 * Each ID goes only to the XML calls, together with a null variable name. The JSON calls use
	 * the names alone, so changing an ID leaves the JSON form as it is.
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
		return "FileRemove";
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
		// The attributes are written in the order from, to, filename, and decodeOne reads them
		// back in that same order.
		stream.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		stream.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
		stream.attr(ID_FILENAME, NAME_FILENAME, this.filename_, VARNAME_FILENAME);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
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
		// Each JSON read passes the current value along with the key and keeps the value that
		// comes back.
		this.from_ = stream.read(NAME_FROM, this.from_);
		this.to_ = stream.read(NAME_TO, this.to_);
		this.filename_ = stream.read(NAME_FILENAME, this.filename_);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		// The dump uses the same keys as JSON, so a dumped message can be matched field by field
		// with its JSON form.
		dumper.write(NAME_FROM, this.from_);
		dumper.write(NAME_TO, this.to_);
		dumper.write(NAME_FILENAME, this.filename_);
	}
}
