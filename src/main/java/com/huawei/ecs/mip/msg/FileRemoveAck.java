/*
 * A DefaultAckMsg subclass for CC_FileRemove that adds no fields of its own. getCmdCode and
 * getRootName identify it, and each codec override only delegates to the superclass.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class FileRemoveAck extends DefaultAckMsg
{

	public static final CmdCode CMD_CODE = CmdCode.CC_FileRemove;

	private static final long serialVersionUID = 3462191718518657680L;

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	@Override
	public String getRootName()
	{
		return "FileRemoveAck";
	}

	/**
	 * These overrides add nothing. A field added to this ack would be written here after
	 * super.encodeOne and read back after super.decodeOne, in the same order.
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		super.encodeOne(stream);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		super.decodeOne(stream);
	}

	@Override
	public void encodeOne(JsonOutStream stream)
	{
		super.encodeOne(stream);
	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException
	{
		super.decodeOne(stream);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		super.dumpOne(dumper);
	}
}
