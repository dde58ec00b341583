/*
 * Holds one audio-state update for a user and serialises it as a MSG element of type
 * UpdateAudioStateMsg. The constructor fills all seven fields. toXML writes the three inherited
 * header values first, then one element per field in a fixed order. Values are appended as they
 * are, so a null string field comes out as the text null.
 */
package com.huawei.conference.messages;

public class UpdateAudioStateMsg extends BaseEConfMessage {
	private String  accessNum;
	private String  bindNum;
	private String  mobile;
	private String  shortNum;
	private String  username;
	private String  pinNum;
	private int     status;
	
	/**
	 * Parameters map one-to-one onto the fields in declaration order. Swapping two string
	 * arguments compiles but puts the values under the wrong XML elements.
	 */
	public UpdateAudioStateMsg(String accessNum,String bindNum,String mobile,String shortNum,String username,String pinNum,int status){
		this.accessNum = accessNum;
		this.bindNum = bindNum;
		this.mobile = mobile;
		this.shortNum = shortNum;
		this.username = username;
		this.pinNum = pinNum;
		this.status = status;
	}
	@Override
	public String toXML() {
		StringBuffer bufXML = new StringBuffer();
		bufXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		bufXML.append("<MSG type = \"UpdateAudioStateMsg\">");
		bufXML.append("<len>").append(this.len).append("</len>");
		bufXML.append("<version>").append(this.version).append("</version>");
		bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
		// Every field element carries a bstr_ prefix. The element names must match exactly what
		// the receiving side reads.
		bufXML.append("<bstr_cur_access_num>").append(this.accessNum).append("</bstr_cur_access_num>");
		bufXML.append("<bstr_binding_num>").append(this.bindNum).append("</bstr_binding_num>");
		bufXML.append("<bstr_mobile>").append(this.mobile).append("</bstr_mobile>");
		bufXML.append("<bstr_short_num>").append(this.shortNum).append("</bstr_short_num>");
		bufXML.append("<bstr_username>").append(this.username).append("</bstr_username>");
		bufXML.append("<bstr_pin_num>").append(this.pinNum).append("</bstr_pin_num>");
		// status is an int, so it is written as decimal digits even though its element also uses
		// the bstr_ prefix. For example, 2 becomes <bstr_status>2</bstr_status>.
		bufXML.append("<bstr_status>").append(this.status).append("</bstr_status>");
		bufXML.append("</MSG>");
		return bufXML.toString();
	}
	public String getAccessNum() {
		return accessNum;
	}
	public void setAccessNum(String accessNum) {
		this.accessNum = accessNum;
	}
	public String getBindNum() {
		return bindNum;
	}
	public void setBindNum(String bindNum) {
		this.bindNum = bindNum;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getShortNum() {
		return shortNum;
	}
	public void setShortNum(String shortNum) {
		this.shortNum = shortNum;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPinNum() {
		return pinNum;
	}
	public void setPinNum(String pinNum) {
		this.pinNum = pinNum;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
