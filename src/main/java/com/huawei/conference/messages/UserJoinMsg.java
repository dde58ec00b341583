/*
 * Pulls a joining user's name, number, node ID and local-user flag out of raw message text by
 * plain substring search, then normalises the name and number. The constructor stores the text and
 * runs parseMsg at once. The raw text is kept and appears in toString. The number clean-up depends
 * on the server type held in CommonVariables at parse time.
 */
package com.huawei.conference.messages;

import com.huawei.common.CommonVariables;
import com.huawei.utils.StringUtil;

public class UserJoinMsg extends BaseEConfMessage {
	private String nativeName;
    private String username;//用户名称
    private String userID="";//用户号码
    private String userNodeID;
    private String isLocalUser;//是否本地用户
    /**
     * Parsing never sets this value, so it stays false unless setResult is called.
     */
    private boolean result;
    private String message;
    public UserJoinMsg(String mess){
    	this.message = mess;
    	parseMsg();
    }
    /**
     * 解析入会用户信息
     */
    public void parseMsg(){
	   username = StringUtil.findStringElement(message, "<username>", "</username>");
	   userID = StringUtil.findStringElement(message, "<userID>", "</userID>");
	   userNodeID = StringUtil.findStringElement(message, "<userNodeID>", "</userNodeID>");
	   isLocalUser = StringUtil.findStringElement(message, "<isLocalUser>", "</isLocalUser>");
	   
	   // The "*P*" check runs first, so a name holding both markers is never split on "~". For
	   // example, "Ann*P*x" gives "Ann", and "Ann~Anna" gives username "Ann" and nativeName
	   // "Anna".
	   if(!StringUtil.isStringEmpty(username)){
		   if(username.contains("*P*")){
			   String[] params=username.split("\\*P\\*");
			   if (params.length > 0){
				   username=params[0];
			   }
		   }else if(username.contains("~")){
			   String[] name = username.split("~");
			   if(name.length>=1){
				   username = name[0];
			   }
			   
			   if(name.length>=2){
				   nativeName = name[1];
			   }
			   
			   // Splitting "~" alone yields an empty array because trailing empty strings are
			   // dropped. In that case username becomes "".
			   if (name.length == 0){
				  username = ""; 
			   }
		   }
	   }
	   
	   if(!StringUtil.isStringEmpty(userID)){
		   if(userID.contains("tel:")){
			   // replaceAll removes every "tel:" in the value, not only a leading one. For
			   // example, "tel:8001" becomes "8001".
			   userID = userID.replaceAll("tel:", "");
		   }
	   }
	   
	   if ("UC2.0".equals(CommonVariables.getIns().getServerType())){
		   // Only a value starting with "*" is changed, but replace then strips every "*". For
		   // example, "*80*1" becomes "801".
		   if (userID.startsWith("*")){
			   userID = userID.replace("*", "");
		   }
	   }
    }
    
    
	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getUserID() {
		return userID;
	}


	public void setUserID(String userID) {
		this.userID = userID;
	}


	public String getUserNodeID() {
		return userNodeID;
	}


	public void setUserNodeID(String userNodeID) {
		this.userNodeID = userNodeID;
	}


	public String getIsLocalUser() {
		return isLocalUser;
	}


	public void setIsLocalUser(String isLocalUser) {
		this.isLocalUser = isLocalUser;
	}

	public boolean isResult() {
		return result;
	}


	public void setResult(boolean result) {
		this.result = result;
	}


	/**
	 * @return the nativeName
	 */
	public String getNativeName() {
		return nativeName;
	}


	/**
	 * @param nativeName the nativeName to set
	 */
	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}


	@Override
	public String toString() {
		return "UserJoinMsg [username=" + username + ", nativeName="
				+ nativeName + ", userID=" + userID + ", userNodeID="
				+ userNodeID + ", isLocalUser=" + isLocalUser + ", result="
				+ result + ", message=" + message + "]";
	}
}
