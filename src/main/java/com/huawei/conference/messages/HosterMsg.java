/*
 * Takes the node ID from between the nodeID tags of an incoming message. The constructor must
 * store message before calling parseMsg, because parseMsg reads that field, and calling it again
 * re-reads the same stored text.
 */
package com.huawei.conference.messages;

import com.huawei.utils.StringUtil;

public class HosterMsg extends BaseEConfMessage {

    private String nodeID;
    
    private String message;
    
    public HosterMsg(String message) {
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
