/*
 * Builds the outgoing XML request to join a conference. Values come either from the ten-argument
 * constructor or from setters after the no-argument constructor; hostPwd and endtime can be set
 * only through setters. toXML writes the inherited len, version and reserved header fields and
 * then every field in a fixed element order. Each value is appended as it is, so a null string
 * field shows up as the text null.
 */
package com.huawei.conference.messages;

public class JoinConfMsg extends BaseEConfMessage {

	/**
	 * Written as a decimal number; it stays 0 when the no-argument constructor is used and setFlag
	 * is not called.
	 */
	private int flag;
	
	private String confID;
	private String passwd;
	private String hostPwd;
	private String username;
	private String userID;
	private String serverip;
	private String confkey;
	private String endtime;
	private String siteID;
	private String passcode;
	private String portalip;
	
	public JoinConfMsg(int flag, String confID, String passwd, String username, String userID, String serverip,
            String confkey, String siteID,String passcode, String portalip){
		this.flag = flag;
		this.confID = confID;
		this.passwd = passwd;
		this.username = username;
		this.userID = userID;
		this.serverip = serverip;
		this.confkey = confkey;
		this.siteID = siteID;
		this.passcode = passcode;
		this.portalip = portalip;
	}
	/**
	 * Leaves every string field null and flag 0; set them before toXML, or the elements contain
	 * the text null.
	 */
	public JoinConfMsg(){
	    
	}
	public String toXML(){
		StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		bufXML.append("<MSG type = \"JoinConfMsg\">");
		bufXML.append("<len>").append(this.len).append("</len>");
		bufXML.append("<version>").append(this.version).append("</version>");
		bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
		// Elements follow this append order, with endtime, siteID and hostPwd between confkey and
		// passcode, which differs from the constructor's argument order.
		bufXML.append("<flag>").append(this.flag).append("</flag>");
		bufXML.append("<confID>").append(this.confID).append("</confID>");
		bufXML.append("<passwd>").append(this.passwd).append("</passwd>");
		bufXML.append("<username>").append(this.username).append("</username>");
		bufXML.append("<userID>").append(this.userID).append("</userID>");
		bufXML.append("<serverip>").append(this.serverip).append("</serverip>");
		bufXML.append("<confkey>").append(this.confkey).append("</confkey>");
		// endtime and hostPwd fall back to these constants when they have not been set.
		bufXML.append("<endtime>").append(this.endtime != null ? this.endtime : "100000").append("</endtime>");
		bufXML.append("<siteID>").append(this.siteID).append("</siteID>");
		bufXML.append("<hostPwd>").append(this.hostPwd != null ? this.hostPwd : "111111").append("</hostPwd>");
		bufXML.append("<passcode>").append(this.passcode).append("</passcode>");
		bufXML.append("<portalip>").append(this.portalip).append("</portalip>");
		bufXML.append("</MSG>");
		return bufXML.toString();
	}
	
	
	public int getFlag() {
		return flag;
	}


	public void setFlag(int flag) {
		this.flag = flag;
	}


	public String getConfID() {
		return confID;
	}


	public void setConfID(String confID) {
		this.confID = confID;
	}


	public String getPasswd() {
		return passwd;
	}


	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	/**
	 * Returns null when unset, even though toXML writes the fallback value; getEndtime behaves the
	 * same way.
	 */
	public String getHostPwd() {
        return hostPwd;
    }
    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getServerip() {
		return serverip;
	}


	public void setServerip(String serverip) {
		this.serverip = serverip;
	}


	public String getConfkey() {
		return confkey;
	}


	public void setConfkey(String confkey) {
		this.confkey = confkey;
	}


	public String getEndtime() {
		return endtime;
	}


	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}



    public String getSiteID() {
        return siteID;
    }



    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }



    public String getUserID() {
        return userID;
    }



    public void setUserID(String userID) {
        this.userID = userID;
    }



    public String getPasscode() {
        return passcode;
    }



    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }



    public String getPortalip() {
        return portalip;
    }



    public void setPortalip(String portalip) {
        this.portalip = portalip;
    }

}
