/*
 * Carries a circle relation change as a command message with five fields: action type, from,
 * relation, name and native name. Setters fill the private fields, and paired encodeOne and
 * decodeOne methods write and read them for XML and JSON, while dumpOne writes them for dump
 * output. The XML calls pass each field's id, name and null variant name together; JSON and dump
 * pass only a name. All five methods walk the fields in the same order, and getCmdCode ties the
 * class to CC_CircleRelationChanged.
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

public class CircleRelationChanged extends ArgMsg
{
	private static final long serialVersionUID = 5649309912370835186L;

	/**
	 * getCmdCode returns this value, and CircleRelationChangedAck returns the same code, so the
	 * code alone does not tell the request from its reply.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_CircleRelationChanged;

	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	/**
	 * Preset to "CircleRelationChanged", so a new message encodes this action type unless
	 * setActionType replaces it; any decode overwrites it with the value the stream returns.
	 */
	private String actionType_ = "CircleRelationChanged";

	/********************************* 基本字段 from **********************************/
	private static final int ID_FROM = 2;
	private static final String NAME_FROM = "from";
	private static final String VARNAME_FROM = null;
	private String from_;

	/********************************* 基本字段 relation **********************************/
	private static final int ID_RELATION = 3;
	private static final String NAME_RELATION = "relation";
	private static final String VARNAME_RELATION = null;
	/**
	 * A primitive int, so it reads 0 until it is set or decoded and can never be null the way the
	 * string fields can.
	 */
	private int relation_;

	/********************************* 基本字段 name **********************************/
	private static final int ID_NAME = 4;
	private static final String NAME_NAME = "name";
	private static final String VARNAME_NAME = null;
	private String name_;

	/********************************* 基本字段 nativeName **********************************/
	private static final int ID_NATIVENAME = 5;
	private static final String NAME_NATIVENAME = "nativeName";
	private static final String VARNAME_NATIVENAME = null;
	private String nativeName_;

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
	 * 获取 relation
	 */
	public int getRelation()
	{
		return relation_;
	}

	/**
	 * 设置 relation
	 */
	public void setRelation( int relation_ )
	{
		this.relation_ = relation_;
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
	 * 获取 nativeName
	 */
	public String getNativeName()
	{
		return nativeName_;
	}

	/**
	 * 设置 nativeName
	 */
	public void setNativeName( String nativeName_ )
	{
		this.nativeName_ = nativeName_;
	}

	/************************************** XML ***************************************/
	@Override
	public void encodeOne( XmlOutputStream s )
	{
		// XML names this field by NAME_ACTIONTYPE, which is "ActionType", while the JSON and dump
		// methods use the literal "actionType", so changing the constant changes only the XML
		// form.
		s.field( ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE );
		s.field( ID_FROM, NAME_FROM, from_, VARNAME_FROM );
		s.field( ID_RELATION, NAME_RELATION, relation_, VARNAME_RELATION );
		// Name and native name are written with a trailing true that decodeOne does not pass; what
		// it does is decided by the stream's field overload.
		s.field( ID_NAME, NAME_NAME, name_, VARNAME_NAME,true );
		s.field( ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME,true );
	}

	@Override
	public void decodeOne( XmlInputStream s ) throws XmlCodecException
	{
		// Reads the same id and name pairs in the same order that encodeOne writes them, so adding
		// or moving a field means changing both methods together. Each call is given the field's
		// current value and stores the value the stream returns.
		actionType_ = s.field( ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE );
		from_ = s.field( ID_FROM, NAME_FROM, from_, VARNAME_FROM );
		relation_ = s.field( ID_RELATION, NAME_RELATION, relation_, VARNAME_RELATION );
		name_ = s.field( ID_NAME, NAME_NAME, name_, VARNAME_NAME );
		nativeName_ = s.field( ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME );
	}

	/************************************* JSON ***************************************/
	@Override
	public void encodeOne( JsonOutStream s )
	{
		// The key is the literal "actionType", which differs in case from NAME_ACTIONTYPE, and
		// decodeOne must read the same literal key.
		s.write( "actionType", actionType_ );
		s.write( NAME_FROM, from_ );
		s.write( NAME_RELATION, relation_ );
		s.write( NAME_NAME, name_,true );
		s.write( NAME_NATIVENAME, nativeName_,true );
	}

	@Override
	public void decodeOne( JsonInStream s ) throws JsonCodecException
	{
		actionType_ = s.read( "actionType", actionType_ );
		from_ = s.read( NAME_FROM, from_ );
		relation_ = s.read( NAME_RELATION, relation_ );
		name_ = s.read( NAME_NAME, name_ );
		nativeName_ = s.read( NAME_NATIVENAME, nativeName_ );
	}

	/************************************* Dump ***************************************/
	@Override
	public void dumpOne( Dumper s )
	{
		// Mirrors the JSON encodeOne field for field, including the true flag on name and native
		// name.
		s.write( "actionType", actionType_ );
		s.write( NAME_FROM, from_ );
		s.write( NAME_RELATION, relation_ );
		s.write( NAME_NAME, name_,true );
		s.write( NAME_NATIVENAME, nativeName_,true );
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
