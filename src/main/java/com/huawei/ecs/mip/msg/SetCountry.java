/*
 * A request message that carries a user and a code string, sent under the command code
 * CC_SetCountry. The three string fields actionType_, user_ and code_ pass in the same order
 * through the XML encodeOne/decodeOne pair, the JSON encodeOne/decodeOne pair and dumpOne, so a
 * new field has to go into all five methods. XML addresses each field by a numeric ID plus a node
 * name. JSON and the dumper use plain keys. SetCountryAck returns the same command code, and both
 * classes report "root" as their root name.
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

/** SetCountry 请求
 */
public class SetCountry extends ArgMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 2385909733988667787L;
    
    /** XML节点ID定义 */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * The XML node name is "ActionType" with a capital A, while the JSON and dump key is
     * "actionType". Renaming one spelling does not change the other. VARNAME is null for every
     * field in this class.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    
    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    
    private static final int ID_CODE = 3;
    private static final String NAME_CODE = "code";
    private static final String VARNAME_CODE = null;
    
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetCountry;
    
    /**
     * Preset to "SetCountry" so a freshly built request already has its action type without a
     * setter call. Decoding replaces it with whatever the stream returns.
     */
    private String actionType_ = "SetCountry";
    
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
    
    private String code_;
    
	/**
	 * code_的get函数
	 * @return String
	 */
	public String getCode()
	{
		return code_;
	}

	/**
	 * code_的set函数
	 * 
	 * @param code String
	 */
	public void setCode(String code)
	{
		this.code_ = code;
	}
	
	/**
	 * 
	 * @param stream XmlOutputStream
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		// XML fields are written in ID order 1, 2, 3, matching the order decodeOne reads them
		// back.
		stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		stream.field(ID_CODE, NAME_CODE, code_, VARNAME_CODE);
	}
	
	/**
	 * 
	 * @param stream XmlInputStream
	 */
	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		// Each call is handed the field's current value, and its result is assigned back. Decoding
		// therefore overwrites the preset actionType_ as well as user_ and code_.
		actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		code_ = stream.field(ID_CODE, NAME_CODE, code_, VARNAME_CODE);
	}

	//json
    @Override
    public void encodeOne(JsonOutStream stream)
    {
		// The JSON keys written here must match the keys decodeOne reads. "user" and "code" are
		// the same as the XML node names, but "actionType" differs in case.
		stream.write("actionType", actionType_);
		stream.write("user", user_);
		stream.write("code", code_);
    }
    
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
		// Reads use the same three keys as the JSON writer. The current field value is passed in,
		// and the result replaces it.
		actionType_ = stream.read("actionType", actionType_);
		user_ = stream.read("user", user_);
		code_ = stream.read("code", code_);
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
        // The dumper output uses the JSON key names, not the XML node names.
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("code", code_);
    }
	
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

	/**
	 * The root name "root" is the same one SetCountryAck reports.
	 */
	@Override
	public String getRootName() {
		return "root";
	}

}
