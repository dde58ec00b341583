/*
 * Builds the outgoing XML request of type LeaveConfMsg with a conference ID and user name. toXML
 * writes the inherited len, version and reserved header fields, then confID and username. Each
 * value is appended as it is, so a null value appears as the text null.
 */
package com.huawei.conference.messages;

public class LeaveConfMsg extends BaseEConfMessage {

	private String confID;
	private String username;
	
	public LeaveConfMsg(String confID, String username){
		this.confID = confID;
		this.username = username;
	}
	
	
	public String toXML(){
		StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		bufXML.append("<MSG type = \"LeaveConfMsg\">");
		bufXML.append("<len>").append(this.len).append("</len>");
		bufXML.append("<version>").append(this.version).append("</version>");
		bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
		bufXML.append("<confID>").append(this.confID).append("</confID>");
		bufXML.append("<username>").append(this.username).append("</username>");
		bufXML.append("</MSG>");
		return bufXML.toString();
	}


	public String getConfID() {
		return confID;
	}


	public void setConfID(String confID) {
		this.confID = confID;
	}


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
