/*
 * A request that sets a user's defCallMode under CC_SetDefCallMode. actionType_ and user_ are
 * strings, but defCallMode_ is a primitive short. It is boxed with Short.valueOf for the XML and
 * JSON streams and handed unboxed to the dumper. All five codec and dump methods handle the three
 * fields in the same order, and SetDefCallModeAck shares the command code.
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

/** 设置defCall模式
 */
public class SetDefCallMode extends ArgMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 4542224558156725406L;
    
    /** XML节点ID定义 */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * XML uses "ActionType" while JSON and the dumper use "actionType". All VARNAME values here
     * are null.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    
    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    
    private static final int ID_DEFCALLMODE = 3;
    private static final String NAME_DEFCALLMODE = "defCallMode";
    private static final String VARNAME_DEFCALLMODE = null;
    
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetDefCallMode;
    
    /**
     * Preset to "SetDefCallMode". Decoding replaces it with what the stream returns.
     */
    private String actionType_ = "SetDefCallMode";
    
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
     * A primitive short defaulting to 0, so a request whose mode was never set is encoded with the
     * value 0 rather than left empty.
     */
    private short defCallMode_;
    
	/**
	 * defCallMode_的get函数
	 * @return short
	 */
	public short getDefCallMode()
	{
		return defCallMode_;
	}

	/**
	 * defCallMode_的set函数
	 * 
	 * @param defCallMode short
	 */
	public void setDefCallMode(short defCallMode)
	{
		this.defCallMode_ = defCallMode;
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
		// The mode is boxed before it reaches the stream. For a mode of 2, the stream receives
		// Short.valueOf((short) 2) under ID 3 and the name "defCallMode".
		stream.field(ID_DEFCALLMODE, NAME_DEFCALLMODE, Short.valueOf(defCallMode_), VARNAME_DEFCALLMODE);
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
		// The current mode goes in boxed, and the result is assigned back to the short field. For
		// example, a decoded mode of 2 replaces the default 0.
		defCallMode_ = stream.field(ID_DEFCALLMODE, NAME_DEFCALLMODE, Short.valueOf(defCallMode_), VARNAME_DEFCALLMODE);
	}
	
	//json
    @Override
    public void encodeOne(JsonOutStream stream)
    {
		stream.write("actionType", actionType_);
		stream.write("user", user_);
		// The JSON writer also gets the boxed value, under the key "defCallMode", which matches
		// the XML node name.
		stream.write("defCallMode", Short.valueOf(defCallMode_));
    }
    
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
		actionType_ = stream.read("actionType", actionType_);
		user_ = stream.read("user", user_);
		// Reads use the key "defCallMode", matching the writer. The current value is passed in
		// boxed.
		defCallMode_ = stream.read("defCallMode", Short.valueOf(defCallMode_));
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
        // Unlike the stream calls, the dumper receives the primitive short directly.
        dumper.write("defCallMode", defCallMode_);
    }
	
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

	@Override
	public String getRootName() {
		return "root";
	}

}
