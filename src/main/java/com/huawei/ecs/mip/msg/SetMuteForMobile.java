/*
 * A request that sets a mute flag for a user's mobile, sent under CC_SetMuteForMobile. All three
 * fields are strings, muteFlagForMobile_ included, so the flag travels as text and this class puts
 * no limit on its value. The XML and JSON encoders and decoders and dumpOne use the same field
 * order. Unlike SetLocation and SetDefCTDNumber, no field here is written with an extra true
 * argument.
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

/** 设置手机静音标记
 */
public class SetMuteForMobile extends ArgMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 4329992386691397340L;
    
    /** XML节点ID定义 */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * XML uses "ActionType" while JSON and the dumper use "actionType". Every VARNAME is null.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    
    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    
    /**
     * ID 3 and the name "muteFlagForMobile" are shared by the XML writer and reader.
     */
    private static final int ID_MUTEFLAGFORMOBILE = 3;
    private static final String NAME_MUTEFLAGFORMOBILE = "muteFlagForMobile";
    private static final String VARNAME_MUTEFLAGFORMOBILE = null;
    
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetMuteForMobile;
    
    /**
     * Preset to "SetMuteForMobile". A decode replaces it with the stream's result.
     */
    private String actionType_ = "SetMuteForMobile";
    
	/**
	 * actionType_的get函数
	 * @return String
	 */
	public String getActionType()
	{
		return actionType_;
	}

	/**
	 * actionType_的set函数
	 * 
	 * @param actionType String
	 */
	public void setActionType(String actionType)
	{
		this.actionType_ = actionType;
	}
    
    private String user_;
    
	/**
	 * user_的get函数
	 * @return String
	 */
	public String getUser()
	{
		return user_;
	}

	/**
	 * user_的set函数
	 * 
	 * @param user String
	 */
	public void setUser(String user)
	{
		this.user_ = user;
	}
    
    /**
     * Held as a String rather than a boolean or number. No check is made here on what text it
     * contains, and it is null until set or decoded.
     */
    private String muteFlagForMobile_;
    
	/**
	 * muteFlagForMobile_的get函数
	 * @return String
	 */
	public String getMuteFlagForMobile()
	{
		return muteFlagForMobile_;
	}

	/**
	 * muteFlagForMobile_的set函数
	 * 
	 * @param muteFlagForMobile String
	 */
	public void setMuteFlagForMobile(String muteFlagForMobile)
	{
		this.muteFlagForMobile_ = muteFlagForMobile;
	}
	
	/**
	 * 
	 * @param stream XmlOutputStream
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		// Written with the plain four-argument form, like the other two fields.
		stream.field(ID_MUTEFLAGFORMOBILE, NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_, VARNAME_MUTEFLAGFORMOBILE);
	}
	
	/**
	 * 
	 * @param stream XmlInputStream
	 */
	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		// The current value is passed in, and the stream's result replaces it.
		muteFlagForMobile_ = stream.field(ID_MUTEFLAGFORMOBILE, NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_, VARNAME_MUTEFLAGFORMOBILE);
	}
	
	//json
    @Override
    public void encodeOne(JsonOutStream stream)
    {
		stream.write("actionType", actionType_);
		stream.write("user", user_);
		// The JSON key matches the XML node name for this field, unlike actionType.
		stream.write("muteFlagForMobile", muteFlagForMobile_);
    }
    
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
		actionType_ = stream.read("actionType", actionType_);
		user_ = stream.read("user", user_);
		// Reads the same three keys the JSON encoder writes.
		muteFlagForMobile_ = stream.read("muteFlagForMobile", muteFlagForMobile_);
    }
    
    /**
     * dumpOne
     * 
     * @param dumper
     *            Dumper
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        // The dump keys are the same as the JSON keys.
        dumper.write("muteFlagForMobile", muteFlagForMobile_);
    }
	
    @Override
    public CmdCode getCmdCode() {
        // SetMuteForMobile's command code is CC_SetMuteForMobile.
        return CMD_CODE;
    }

	/**
	 * Every request class here reports "root" as its root name.
	 */
	@Override
	public String getRootName() {
		return "root";
	}

}
