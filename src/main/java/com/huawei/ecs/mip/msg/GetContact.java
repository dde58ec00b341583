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
 * Get contact detail.<br>
 * 
 * <pre>
 * @see GetContactAck
 * 
 *   &lt;root&gt;
 *      &lt;ActionType&gt;GetContact&lt;/ActionType&gt;	
 *        &lt;contactId&gt;确定被通讯录人员ID&lt;/contactId&gt;
 *   &lt;/root&gt;
 * </pre>
 */
public class GetContact extends ArgMsg
{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2598986291359091614L;
	
	/**
	 * Command code, of value "GetContact".
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_GetContact;
	
	/**
	 * The XML tag is capitalised "ActionType", while the JSON key is "actionType". The two codecs
	 * do not share names.
	 */
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final int ID_ACTIONTYPE = 1;
	/**
	 * Every field here passes a null variable name to the XML codec.
	 */
	private static final String VARNAME_ACTIONTYPE = null;
	/**
	 * Preset to "GetContact" so a freshly built request already carries its action type without
	 * calling the setter.
	 */
	private String actionType_ ="GetContact";
	
	/**
	 * Get the action type.
	 * <p><b>XML</b>: {@value #ID_ACTIONTYPE} {@value #NAME_ACTIONTYPE}
	 * @return Action type.
	 */
	public String getActionType()
	{
		return actionType_;
	}

	/**
	 * Set the action type.
	 * <p><b>XML</b>: {@value #ID_ACTIONTYPE} {@value #NAME_ACTIONTYPE}
	 * @param ACTIONTYPE Action type.
	 */
	public void setActionType(String ACTIONTYPE)
	{
		this.actionType_ = ACTIONTYPE;
	}
	
	private static final String NAME_CONTACTID = "contactId";
	/**
	 * Field ids run 1 and 2 here. GetContactAck starts its own fields at 3.
	 */
	private static final int ID_CONTACTID = 2;
	private static final String VARNAME_CONTACTID = null;
	private String contactId_;
	
	/**
	 * Get the contact ID.
	 * <p><b>XML</b>: {@value #ID_CONTACTID} {@value #NAME_CONTACTID}
	 * @return Contact ID.
	 */
	public String getContactId()
	{
		return contactId_;
	}

	/**
	 * Set the contact ID.
	 * <p><b>XML</b>: {@value #ID_CONTACTID} {@value #NAME_CONTACTID}
	 * @param CONTACTID Contact ID.
	 */
	public void setContactId(String CONTACTID)
	{
		this.contactId_ = CONTACTID;
	}

	/**
	 * Encode.
	 * @param xmlOut Xml output stream.
	 */
	@Override
	public void encodeOne(XmlOutputStream xmlOut)
	{
		// The field order here should match decodeOne(XmlInputStream), so both sides walk the
		// fields the same way.
		xmlOut.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		xmlOut.field(ID_CONTACTID,NAME_CONTACTID, contactId_, VARNAME_CONTACTID);	
	}

	/**
	 * Decode.
	 * @param xmlIn Xml input stream.
	 */
	@Override
	public void decodeOne(XmlInputStream xmlIn) throws XmlCodecException
	{
		// The current value is passed in and the result replaces the field. The codec's return
		// value decides what an absent element leaves behind.
		actionType_ = xmlIn.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		contactId_ = xmlIn.field(ID_CONTACTID,NAME_CONTACTID,contactId_,VARNAME_CONTACTID);
	}
    
	/**
	 * Encode.
	 * @param jsonOut JSON output stream.
	 */
	@Override
	public void encodeOne(JsonOutStream jsonOut)
	{
		jsonOut.write("actionType", this.actionType_);
		jsonOut.write("contactId", this.contactId_);
	}

	/**
	 * Decode.
	 * @param jsonIn JSON input stream.
	 */
	@Override
	public void decodeOne(JsonInStream jsonIn) throws JsonCodecException
	{
		// As in the XML decoder, the existing value goes in as the second argument and the
		// returned value overwrites the field.
		this.actionType_ = jsonIn.read("actionType", this.actionType_);
		this.contactId_ = jsonIn.read("contactId", this.contactId_);
	}
	
	/**
	 * Dump.
	 * @param dumper Object dumper.
	 */
	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write("actionType", this.actionType_);
		dumper.write("contactId", this.contactId_);
	}
	
	@Override
	public CmdCode getCmdCode(){

		return CMD_CODE;
	}
	
	@Override
	public String getRootName(){
		
		// Matches the root element shown in the class documentation.
		return "root";
	}

}
