/*
 * Carries an extension request made of an action type, a user, a numeric jsonid and a raw byte
 * body, and encodes it to XML and JSON, decodes it back and dumps it for debugging. Every codec
 * and dump method walks the four fields in one fixed order: actionType, user, jsonid, requestBody.
 * XML uses the numbered ids 1 to 4 and the names declared below. JSON and the dump use the key
 * "actionType" for the first field and the shared names for the rest. The command code is
 * CC_ExtendRequest and the root name is "root".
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

/**
 * 扩展请求消息 (CC_ExtendRequest)
 */
public class ExtendRequest extends ArgMsg {
    private static final long serialVersionUID = 3750672852561145242L;
	public static final CmdCode CMD_CODE = CmdCode.CC_ExtendRequest;
	
	/**
	 * Each ID_ constant is passed by both the XML encodeOne and decodeOne for its field, so a
	 * change here affects both directions at once; the four ids are distinct.
	 */
	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	
	private static final int ID_USER = 2;
	private static final String NAME_USER = "user";
	private static final String VARNAME_USER = null;
	
	private static final int ID_JSONID = 3;
	private static final String NAME_JSONID = "jsonid";
	private static final String VARNAME_JSONID = null;
	
	private static final int ID_REQUESTBODY = 4;
	private static final String NAME_REQUESTBODY = "requestBody";
	private static final String VARNAME_REQUESTBODY = null;
	
    /**
     * Defaults to "ServiceNo"; user_ and requestBody_ start as null and jsonid_ at 0 until they
     * are set or decoded.
     */
    private String actionType_ = "ServiceNo";
	private String user_;
	private int jsonid_;
	private byte[] requestBody_;
	
	public ExtendRequest()
	{
	}
	
	public String getActionType()
	{
		return this.actionType_;
	}
	public void setActionType(final String value)
	{
		this.actionType_ = value;
	}
	
	public String getUser()
	{
		return this.user_;
	}
	public void setUser(final String value)
	{
		this.user_ = value;
	}
	
	public int getJsonid()
	{
		return this.jsonid_;
	}
	public void setJsonid(final int value)
	{
		this.jsonid_ = value;
	}
	
	public byte[] getRequestBody()
	{
		return this.requestBody_;
	}
	/**
	 * Stores the given array reference without copying it, so later changes to that array show up
	 * in the message.
	 */
	public void setRequestBody(final byte[] value)
	{
		this.requestBody_ = value;
	}
    
	@Override
	public void encodeOne(XmlOutputStream os)
	{
		os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		os.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
		os.field(ID_JSONID, NAME_JSONID, this.jsonid_, VARNAME_JSONID);
		os.field(ID_REQUESTBODY, NAME_REQUESTBODY, this.requestBody_, VARNAME_REQUESTBODY);
	}
	
	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
		this.actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		this.user_ = is.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
		this.jsonid_ = is.field(ID_JSONID, NAME_JSONID, this.jsonid_, VARNAME_JSONID);
		this.requestBody_ = is.field(ID_REQUESTBODY, NAME_REQUESTBODY, this.requestBody_, VARNAME_REQUESTBODY);
	}

	//JSON编码
	@Override
	public void encodeOne(JsonOutStream os) 
	{
		os.write("actionType", this.actionType_);
	    os.write(NAME_USER, this.user_);
	    os.write(NAME_JSONID, this.jsonid_);
	    os.write(NAME_REQUESTBODY, this.requestBody_);
	}

	//JSON解码
	@Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
	{
		// Each read gets the current field value and assigns the result back, so a decode
		// overwrites the defaults; the keys match encodeOne, including the lowercase "actionType".
		this.actionType_ = is.read("actionType", actionType_);
        this.user_ = is.read(NAME_USER, user_);
        this.jsonid_ = is.read(NAME_JSONID, jsonid_);
        this.requestBody_ = is.read(NAME_REQUESTBODY, requestBody_);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write("actionType", this.actionType_);
		dumper.write(NAME_USER, this.user_);
		dumper.write(NAME_JSONID, this.jsonid_);
		dumper.write(NAME_REQUESTBODY, this.requestBody_);
    }
	
	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

    @Override
    public String getRootName() {
        return "root";
    }

}
