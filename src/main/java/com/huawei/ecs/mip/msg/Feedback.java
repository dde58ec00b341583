/*
 * Carries a feedback message made of an action type, a user and a text body, all strings, and
 * converts it to and from XML and JSON and into a debug dump. Every codec and dump method handles
 * actionType, user and body in that order. XML uses ids 1 to 3 with the names declared below. JSON
 * and the dump use "actionType" for the first field instead of "ActionType". The command code is
 * CC_Feedback and the root name is "root".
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
 * 反馈消息 (CC_Feedback)
 */
public class Feedback extends ArgMsg {
    private static final long serialVersionUID = 5072572035970800788L;
    public static final CmdCode CMD_CODE = CmdCode.CC_Feedback;
	
	private static final int ID_ACTIONTYPE = 1;
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String VARNAME_ACTIONTYPE = null;
	
	private static final int ID_USER = 2;
	private static final String NAME_USER = "user";
	private static final String VARNAME_USER = null;
	
	private static final int ID_BODY = 3;
	private static final String NAME_BODY = "body";
	private static final String VARNAME_BODY = null;
	
    /**
     * Defaults to "Feedback", so callers need not set it; user_ and body_ start as null.
     */
    private String actionType_ = "Feedback";
    private String user_;
    /**
     * Unlike the extension messages, the body is a String rather than a byte array, so it goes
     * through the String overloads of the codec and dump calls.
     */
    private String body_;
	
	public Feedback()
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
	
	public String getBody()
	{
		return this.body_;
	}
	public void setBody(final String value)
	{
		this.body_ = value;
	}

	@Override
	public void encodeOne(XmlOutputStream os)
	{
		os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		os.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
		os.field(ID_BODY, NAME_BODY, this.body_, VARNAME_BODY);
	}
	
	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
		// Each decoded value replaces its field, with the current value handed to the stream in
		// the call; the ids and names match encodeOne one for one.
		this.actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
		this.user_ = is.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
		this.body_ = is.field(ID_BODY, NAME_BODY, this.body_, VARNAME_BODY);
	}

	//JSON编码
	@Override
	public void encodeOne(JsonOutStream os) 
	{
		os.write("actionType", this.actionType_);
	    os.write(NAME_USER, this.user_);
	    os.write(NAME_BODY, this.body_);
	}

	//JSON解码
	@Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
	{
		this.actionType_ = is.read("actionType", actionType_);
        this.user_ = is.read(NAME_USER, user_);
        this.body_ = is.read(NAME_BODY, body_);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write("actionType", this.actionType_);
		dumper.write(NAME_USER, this.user_);
		dumper.write(NAME_BODY, this.body_);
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
