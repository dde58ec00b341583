/*
 * Takes the node ID from between the nodeID tags of an incoming message. message is stored before
 * parseMsg runs because parseMsg reads that field rather than taking an argument.
 */
package com.huawei.conference.messages;

import com.huawei.utils.StringUtil;

public class PresenterMsg extends BaseEConfMessage {

    private String nodeID;
    
    private String message;
    
    public PresenterMsg(String message) {
        super();
        this.message = message;
        this.parseMsg();
    }
    
    public void parseMsg(){
        this.nodeID = StringUtil.findStringElement(message, "<nodeID>", "</nodeID>");
    }
    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }
}
