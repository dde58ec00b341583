/*
 * Carries a conference control command with action type, from, name, to, flag and desc fields, all
 * strings except the int flag. Setters fill the fields, and the XML and JSON encode and decode
 * methods plus dumpOne visit them in one fixed order. XML passes ids 1 to 6 with the NAME_
 * constants, while JSON and dump use names only. getCmdCode returns CC_ConfControl, which
 * ConfControlAck shares.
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

public class ConfControl extends ArgMsg
{
	private static final long serialVersionUID = 3530824745984496011L;

	public static final CmdCode CMD_CODE = CmdCode.CC_ConfControl;

	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	/**
	 * Preset to "ConfControl", so encoding without setActionType sends this value; decoding
	 * overwrites it.
	 */
	private String actionType_ = "ConfControl";

	/********************************* 基本字段 from **********************************/
	private static final int ID_FROM = 2;
	private static final String NAME_FROM = "from";
	private static final String VARNAME_FROM = null;
	private String from_;

	/********************************* 基本字段 name **********************************/
	private static final int ID_NAME = 3;
	private static final String NAME_NAME = "name";
	private static final String VARNAME_NAME = null;
	private String name_;

	/********************************* 基本字段 to **********************************/
	private static final int ID_TO = 4;
	private static final String NAME_TO = "to";
	private static final String VARNAME_TO = null;
	private String to_;

	/********************************* 基本字段 flag **********************************/
	private static final int ID_FLAG = 5;
	private static final String NAME_FLAG = "flag";
	private static final String VARNAME_FLAG = null;
	/**
	 * The only int field, so it is 0 by default and cannot be null.
	 */
	private int flag_;

	/********************************* 基本字段 desc **********************************/
	private static final int ID_DESC = 6;
	private static final String NAME_DESC = "desc";
	private static final String VARNAME_DESC = null;
	private String desc_;

	public String getActionType()
	{
		return actionType_;
	}

	public void setActionType( String actionType_ )
	{
		this.actionType_ = actionType_;
	}

	/**
	 * 获取 from
	 */
	public String getFrom()
	{
		return from_;
	}

	/**
	 * 设置 from
	 */
	public void setFrom( String from_ )
	{
		this.from_ = from_;
	}

	/**
	 * 获取 name
	 */
	public String getName()
	{
		return name_;
	}

	/**
	 * 设置 name
	 */
	public void setName( String name_ )
	{
		this.name_ = name_;
	}

	/**
	 * 获取 to
	 */
	public String getTo()
	{
		return to_;
	}

	/**
	 * 设置 to
	 */
	public void setTo( String to_ )
	{
		this.to_ = to_;
	}

	/**
	 * 获取 flag
	 */
	public int getFlag()
	{
		return flag_;
	}

	/**
	 * 设置 flag
	 */
	public void setFlag( int flag_ )
	{
		this.flag_ = flag_;
	}

	/**
	 * 获取 desc
	 */
	public String getDesc()
	{
		return desc_;
	}

	/**
	 * 设置 desc
	 */
	public void setDesc( String desc_ )
	{
		this.desc_ = desc_;
	}

	/************************************** XML ***************************************/
	@Override
	public void encodeOne( XmlOutputStream s )
	{
		s.field( ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE );
		s.field( ID_FROM, NAME_FROM, from_, VARNAME_FROM );
		// Name and desc carry the trailing true on encode and dump, while from and to do not. The
		// field ids follow the declaration order, so name is 3 and to is 4.
		s.field( ID_NAME, NAME_NAME, name_, VARNAME_NAME,true );
		s.field( ID_TO, NAME_TO, to_, VARNAME_TO );
		s.field( ID_FLAG, NAME_FLAG, flag_, VARNAME_FLAG );
		s.field( ID_DESC, NAME_DESC, desc_, VARNAME_DESC,true );
	}

	@Override
	public void decodeOne( XmlInputStream s ) throws XmlCodecException
	{
		// Reads in exactly the order and with the ids encodeOne writes, so adding or moving a
		// field must be mirrored in both methods.
		actionType_ = s.field( ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE );
		from_ = s.field( ID_FROM, NAME_FROM, from_, VARNAME_FROM );
		name_ = s.field( ID_NAME, NAME_NAME, name_, VARNAME_NAME );
		to_ = s.field( ID_TO, NAME_TO, to_, VARNAME_TO );
		flag_ = s.field( ID_FLAG, NAME_FLAG, flag_, VARNAME_FLAG );
		desc_ = s.field( ID_DESC, NAME_DESC, desc_, VARNAME_DESC );
	}

	/************************************* JSON ***************************************/
	@Override
	public void encodeOne( JsonOutStream s )
	{
		// The key is the literal "actionType" rather than NAME_ACTIONTYPE ("ActionType"), so the
		// JSON and XML key spellings differ.
		s.write( "actionType", actionType_ );
		s.write( NAME_FROM, from_ );
		s.write( NAME_NAME, name_,true );
		s.write( NAME_TO, to_ );
		s.write( NAME_FLAG, flag_ );
		s.write( NAME_DESC, desc_,true );
	}

	@Override
	public void decodeOne( JsonInStream s ) throws JsonCodecException
	{
		// Uses the same literal key and field order as the JSON encodeOne, and each field takes
		// the value the stream returns.
		actionType_ = s.read( "actionType", actionType_ );
		from_ = s.read( NAME_FROM, from_ );
		name_ = s.read( NAME_NAME, name_ );
		to_ = s.read( NAME_TO, to_ );
		flag_ = s.read( NAME_FLAG, flag_ );
		desc_ = s.read( NAME_DESC, desc_ );
	}

	/************************************* Dump ***************************************/
	@Override
	public void dumpOne( Dumper s )
	{
		// Dumps the same fields, in the same order and with the same flags, as the JSON encodeOne.
		s.write( "actionType", actionType_ );
		s.write( NAME_FROM, from_ );
		s.write( NAME_NAME, name_,true );
		s.write( NAME_TO, to_ );
		s.write( NAME_FLAG, flag_ );
		s.write( NAME_DESC, desc_,true );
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
