/*
 * Extracts the departing user's node ID from the raw message text when it is constructed. The text
 * is kept, so calling parseMsg again re-reads it.
 */
package com.huawei.conference.messages;

import com.huawei.utils.StringUtil;

public class UserLeaveMsg extends BaseEConfMessage {

    private String userNodeID;//用户节点ID
    private String message;
    public UserLeaveMsg(String mess){
    	this.message = mess;
    	parseMsg();
    }
    /**
     * 解析离会用户信息
     */
    public void parseMsg(){
	   userNodeID = StringUtil.findStringElement(message, "<userNodeID>", "</userNodeID>");

    }
	public String getUserNodeID() {
		return userNodeID;
	}


	public void setUserNodeID(String userNodeID) {
		this.userNodeID = userNodeID;
	}
}
