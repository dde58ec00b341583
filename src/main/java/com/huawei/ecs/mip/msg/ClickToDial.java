/*
 * Carries a click-to-dial request with an action type, a user, a caller number and a member
 * number, all held as strings. The encode and decode methods for XML and JSON, and the dump
 * method, visit these four fields in one fixed order. XML uses ids 1 to 4 with the NAME_
 * constants, while JSON and dump use names only. getCmdCode returns CC_CTD, the same code the
 * reply class ClickToDialAck uses.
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

public class ClickToDial extends ArgMsg
{
	private static final long serialVersionUID = 3030084047396901051L;

	public static final CmdCode CMD_CODE = CmdCode.CC_CTD;
	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	/**
	 * Preset to "Call", so an instance built without setActionType still encodes this action type;
	 * decoding replaces it.
	 */
	private String actionType_ = "Call";

	/********************************* 基本字段 user **********************************/
	private static final int ID_USER = 2;
	private static final String NAME_USER = "user";
	private static final String VARNAME_USER = null;
	private String user_;

	/********************************* 基本字段 callerNumber **********************************/
	private static final int ID_CALLERNUMBER = 3;
	private static final String NAME_CALLERNUMBER = "callerNumber";
	private static final String VARNAME_CALLERNUMBER = null;
	/**
	 * Encode and dump pass a trailing true for the caller and member numbers but not for the user
	 * or the action type.
	 */
	private String callerNumber_;

	/********************************* 基本字段 memberNumber **********************************/
	private static final int ID_MEMBERNUMBER = 4;
	private static final String NAME_MEMBERNUMBER = "memberNumber";
	private static final String VARNAME_MEMBERNUMBER = null;
	private String memberNumber_;

	public String getActionType()
	{
		return actionType_;
	}

	public void setActionType( String actionType_ )
	{
		this.actionType_ = actionType_;
	}

	/**
	 * 获取 user
	 */
	public String getUser()
	{
		return user_;
	}

	/**
	 * 设置 user
	 */
	public void setUser( String user_ )
	{
		this.user_ = user_;
	}

	/**
	 * 获取 callerNumber
	 */
	public String getCallerNumber()
	{
		return callerNumber_;
	}

	/**
	 * 设置 callerNumber
	 */
	public void setCallerNumber( String callerNumber_ )
	{
		this.callerNumber_ = callerNumber_;
	}

	/**
	 * 获取 memberNumber
	 */
	public String getMemberNumber()
	{
		return memberNumber_;
	}

	/**
	 * 设置 memberNumber
	 */
	public void setMemberNumber( String memberNumber_ )
	{
		this.memberNumber_ = memberNumber_;
	}

	/****************************** XML ******************************/
	@Override
	public void encodeOne( XmlOutputStream s )
	{
		// XML labels this field "ActionType" through NAME_ACTIONTYPE, while JSON and dump use the
		// literal "actionType".
		s.field( ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE );
		s.field( ID_USER, NAME_USER, user_, VARNAME_USER );
		s.field( ID_CALLERNUMBER, NAME_CALLERNUMBER, callerNumber_, VARNAME_CALLERNUMBER, true );
		s.field( ID_MEMBERNUMBER, NAME_MEMBERNUMBER, memberNumber_, VARNAME_MEMBERNUMBER, true );
	}

	@Override
	public void decodeOne( XmlInputStream s ) throws XmlCodecException
	{
		// Keeps the ids, names and order used by encodeOne; each field is given its current value
		// and takes the stream's return.
		actionType_ = s.field( ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE );
		user_ = s.field( ID_USER, NAME_USER, user_, VARNAME_USER );
		callerNumber_ = s.field( ID_CALLERNUMBER, NAME_CALLERNUMBER, callerNumber_, VARNAME_CALLERNUMBER );
		memberNumber_ = s.field( ID_MEMBERNUMBER, NAME_MEMBERNUMBER, memberNumber_, VARNAME_MEMBERNUMBER );
	}

	/****************************** JSON ******************************/
	@Override
	public void encodeOne( JsonOutStream s )
	{
		// The literal "actionType" is used as the key instead of NAME_ACTIONTYPE, and decodeOne
		// reads the same literal.
		s.write( "actionType", actionType_ );
		s.write( NAME_USER, user_ );
		s.write( NAME_CALLERNUMBER, callerNumber_, true );
		s.write( NAME_MEMBERNUMBER, memberNumber_, true );
	}

	@Override
	public void decodeOne( JsonInStream s ) throws JsonCodecException
	{
		// Reads in the same order as the JSON encodeOne writes, assigning each returned value back
		// to its field.
		actionType_ = s.read( "actionType", actionType_ );
		user_ = s.read( NAME_USER, user_ );
		callerNumber_ = s.read( NAME_CALLERNUMBER, callerNumber_ );
		memberNumber_ = s.read( NAME_MEMBERNUMBER, memberNumber_ );
	}

	/****************************** DUMP ******************************/
	@Override
	public void dumpOne( Dumper s )
	{
		// Writes the same sequence and flags as the JSON encodeOne.
		s.write( "actionType", actionType_ );
		s.write( NAME_USER, user_ );
		s.write( NAME_CALLERNUMBER, callerNumber_, true );
		s.write( NAME_MEMBERNUMBER, memberNumber_, true );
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
