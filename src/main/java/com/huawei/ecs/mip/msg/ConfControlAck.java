/*
 * Acknowledges a conference control command. It has no fields of its own, so each encode, decode
 * and dump override simply calls RootErrorMsg's version, and getCmdCode returns the request's
 * command code.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class ConfControlAck extends RootErrorMsg
{
	private static final long serialVersionUID = 3530824475995771275L;

	/**
	 * ConfControl returns this same code.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_ConfControl;

	/************************************** XML ***************************************/
	@Override
	public void encodeOne( XmlOutputStream s )
	{
		// A new field would be written here after the parent's content, with a matching read added
		// to decodeOne.
		super.encodeOne( s );
	}

	@Override
	public void decodeOne( XmlInputStream s ) throws XmlCodecException
	{
		super.decodeOne( s );
	}

	/************************************* JSON ***************************************/
	@Override
	public void encodeOne( JsonOutStream s )
	{
		super.encodeOne( s );
	}

	@Override
	public void decodeOne( JsonInStream s ) throws JsonCodecException
	{
		super.decodeOne( s );
	}

	/************************************* DUMP ***************************************/
	@Override
	public void dumpOne( Dumper s )
	{
		super.dumpOne( s );
	}

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

	@Override
	public String getRootName()
	{
		return "root";
	}
}
