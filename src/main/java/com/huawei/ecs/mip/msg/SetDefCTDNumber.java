/*
 * A request that sets a user's defCTDNumber string, sent under CmdCode.SetDefCTDNumber. The fields
 * actionType_, user_ and defCTDNumber_ go through the XML and JSON encodeOne/decodeOne pairs and
 * dumpOne in the same order, so any new field must be added to all five. defCTDNumber_ alone gets
 * an extra true argument, which appears in both encoders and in the dumper but in neither decoder.
 * SetDefCTDNumberAck shares the command code.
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

/** 设置定呼的电话号码
 */
public class SetDefCTDNumber extends ArgMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 1669429364506021547L;
    
    /** XML节点ID定义 */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * The XML node name "ActionType" differs in case from the JSON and dump key "actionType".
     * Every VARNAME in this class is null.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    
    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    
    /**
     * ID 3 and the name "defCTDNumber" are used both when writing and when reading this field.
     */
    private static final int ID_DEFCTDNUMBER = 3;
    private static final String NAME_DEFCTDNUMBER = "defCTDNumber";
    private static final String VARNAME_DEFCTDNUMBER = null;
    
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.SetDefCTDNumber;
    
    /**
     * Preset to "SetDefCTDNumber", so a new request carries its action type before any setter
     * runs. A decode overwrites it.
     */
    private String actionType_ = "SetDefCTDNumber";
    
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
    
    private String defCTDNumber_;
    
	/**
	 * defCTDNumber_的get函数
	 * @return String
	 */
	public String getDefCTDNumber()
	{
		return defCTDNumber_;
	}

	/**
	 * defCTDNumber_的set函数
	 * 
	 * @param defCTDNumber String
	 */
	public void setDefCTDNumber(String defCTDNumber)
	{
		this.defCTDNumber_ = defCTDNumber;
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
		// Only this field is written with the trailing true argument. The JSON writer and the
		// dumper pass the same flag for it, so the three calls should be changed together.
		stream.field(ID_DEFCTDNUMBER, NAME_DEFCTDNUMBER, defCTDNumber_, VARNAME_DEFCTDNUMBER, true);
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
		// The decoder takes no flag. The stream's result, given the current value, simply replaces
		// defCTDNumber_.
		defCTDNumber_ = stream.field(ID_DEFCTDNUMBER, NAME_DEFCTDNUMBER, defCTDNumber_, VARNAME_DEFCTDNUMBER);
	}
	
	//json
    @Override
    public void encodeOne(JsonOutStream stream)
    {
		stream.write("actionType", actionType_);
		stream.write("user", user_);
		// Same trailing true as the XML encoder, for the same field.
		stream.write("defCTDNumber", defCTDNumber_, true);
    }
    
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
		// The JSON keys read here match the keys written by encodeOne.
		actionType_ = stream.read("actionType", actionType_);
		user_ = stream.read("user", user_);
		defCTDNumber_ = stream.read("defCTDNumber", defCTDNumber_);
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
        // The dumper also receives the true flag for defCTDNumber_ only.
        dumper.write("defCTDNumber", defCTDNumber_, true);
    }

    @Override
    public CmdCode getCmdCode() {
        // The constant is CmdCode.SetDefCTDNumber, without the CC_ prefix that SetCountry,
        // SetLocation and SetDefCallMode use. SetDefCTDNumberAck returns the same constant.
        return CMD_CODE;
    }

	@Override
	public String getRootName() {
		return "root";
	}

}
