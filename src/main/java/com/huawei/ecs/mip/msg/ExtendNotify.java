/*
 * Carries an extension notification made of an action type, a numeric jsonid and a raw byte body,
 * and converts it to and from XML and JSON and into a debug dump. Every codec and dump method
 * handles the same three fields in the same order. XML uses the numbered ids and the names
 * declared below. JSON and the dump use the key "actionType" for the first field and the shared
 * names "jsonid" and "requestBody" for the other two. getCmdCode and getRootName return fixed
 * values: CC_ExtendNotify and "root".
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
 * 扩展通知消息 (CC_ExtendNotify)
 */
public class ExtendNotify extends ArgMsg {
    private static final long serialVersionUID = 3535627094226350480L;
	public static final CmdCode CMD_CODE = CmdCode.CC_ExtendNotify;
	
	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	
	private static final int ID_JSONID = 2;
	private static final String NAME_JSONID = "jsonid";
	private static final String VARNAME_JSONID = null;
	
	private static final int ID_REQUESTBODY = 3;
	private static final String NAME_REQUESTBODY = "requestBody";
	private static final String VARNAME_REQUESTBODY = null;
	
    /**
     * Starts as "ServiceNoNotify", so a message sent without setActionType carries that value; any
     * decode replaces it with whatever the stream returns.
     */
    private String actionType_ = "ServiceNoNotify";
	private int jsonid_;
	private byte[] requestBody_;
	
	public ExtendNotify()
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
	 * Keeps the caller's array itself rather than a copy, so changing that array afterward changes
	 * what is later encoded.
	 */
	public void setRequestBody(final byte[] value)
	{
		this.requestBody_ = value;
	}
    
	@Override
	public void encodeOne(XmlOutputStream os)
	{
		os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		os.field(ID_JSONID, NAME_JSONID, this.jsonid_, VARNAME_JSONID);
		os.field(ID_REQUESTBODY, NAME_REQUESTBODY, this.requestBody_, VARNAME_REQUESTBODY);
	}
	
	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
		// Each read passes the field's current value and stores the result; the ids and names
		// match encodeOne one for one, so a change to either method must be made in both.
		this.actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		this.jsonid_ = is.field(ID_JSONID, NAME_JSONID, this.jsonid_, VARNAME_JSONID);
		this.requestBody_ = is.field(ID_REQUESTBODY, NAME_REQUESTBODY, this.requestBody_, VARNAME_REQUESTBODY);
	}

	//JSON编码
	@Override
	public void encodeOne(JsonOutStream os) 
	{
		// The JSON key is "actionType" with a lowercase a, unlike the XML name "ActionType", so
		// the first field has a different key in the two formats.
		os.write("actionType", this.actionType_);
	    os.write(NAME_JSONID, this.jsonid_);
	    os.write(NAME_REQUESTBODY, this.requestBody_);
	}

	//JSON解码
	@Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
	{
		this.actionType_ = is.read("actionType", actionType_);
        this.jsonid_ = is.read(NAME_JSONID, jsonid_);
        this.requestBody_ = is.read(NAME_REQUESTBODY, requestBody_);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write("actionType", this.actionType_);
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
