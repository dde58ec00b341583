/*
 * Replies to a click-to-dial request. It extends RootErrorMsg and adds an int call id and an int
 * reason. Each codec method runs the parent's version first and then handles these two fields, so
 * the parent's content always comes before them in XML, JSON and dump output.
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

public class ClickToDialAck extends RootErrorMsg
{
	private static final long serialVersionUID = 3030083769886347451L;

	public static final CmdCode CMD_CODE = CmdCode.CC_CTD;

	/********************************* 基本字段 callId **********************************/
	private static final int ID_CALLID = 3;
	private static final String NAME_CALLID = "callId";
	private static final String VARNAME_CALLID = null;
	/**
	 * A primitive int that stays 0 until it is set or decoded.
	 */
	private int callId_;

	/********************************* 基本字段 reason **********************************/
	private static final int ID_REASON = 4;
	private static final String NAME_REASON = "reason";
	private static final String VARNAME_REASON = null;
	private int reason_;

	/**
	 * 获取 callId
	 */
	public int getCallId()
	{
		return callId_;
	}

	/**
	 * 设置 callId
	 */
	public void setCallId( int callId_ )
	{
		this.callId_ = callId_;
	}

	/**
	 * 获取 reason
	 */
	public int getReason()
	{
		return reason_;
	}

	/**
	 * 设置 reason
	 */
	public void setReason( int reason_ )
	{
		this.reason_ = reason_;
	}

	@Override
	public void encodeOne( XmlOutputStream s )
	{
		// The parent writes first and these fields follow, and decodeOne reads in that same order.
		super.encodeOne( s );
		s.field( ID_CALLID, NAME_CALLID, callId_, VARNAME_CALLID );
		s.field( ID_REASON, NAME_REASON, reason_, VARNAME_REASON );
	}

	@Override
	public void decodeOne( XmlInputStream s ) throws XmlCodecException
	{
		// Matches encodeOne by letting the parent read first and then reading call id and reason
		// with the same ids and names.
		super.decodeOne( s );
		callId_ = s.field( ID_CALLID, NAME_CALLID, callId_, VARNAME_CALLID );
		reason_ = s.field( ID_REASON, NAME_REASON, reason_, VARNAME_REASON );
	}

	@Override
	public void encodeOne( JsonOutStream s )
	{
		super.encodeOne( s );
		s.write( NAME_CALLID, callId_ );
		s.write( NAME_REASON, reason_ );
	}

	@Override
	public void decodeOne( JsonInStream s ) throws JsonCodecException
	{
		// The JSON read follows the same parent-first order as the JSON encodeOne.
		super.decodeOne( s );
		callId_ = s.read( NAME_CALLID, callId_ );
		reason_ = s.read( NAME_REASON, reason_ );
	}

	@Override
	public void dumpOne( Dumper s )
	{
		super.dumpOne( s );
		// Both ints are dumped after the parent's dump output.
		s.write( NAME_CALLID, callId_ );
		s.write( NAME_REASON, reason_ );
	}

	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	};

	@Override
	public String getRootName()
	{
		return "root";
	}
}
