/*
 * Builds the outgoing XML request of type EjectUserMsg for a user given by node ID and name. toXML
 * writes the root MSG element, the inherited len, version and reserved header fields, and then
 * userNodeID and username. Values are appended as they are, so a null field is written as the text
 * null.
 */
package com.huawei.conference.messages;

public class EjectUserMsg extends BaseEConfMessage {

    private String userNodeID;
    
    private String username;
    
    public EjectUserMsg(String userNodeID, String username){
        this.userNodeID = userNodeID;
        this.username = username;
    }
    
    public String toXML(){
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"EjectUserMsg\">");
        bufXML.append("<len>").append(this.len).append("</len>");
        bufXML.append("<version>").append(this.version).append("</version>");
        bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
        // The node ID is kept as a String and written exactly as given.
        bufXML.append("<userNodeID>").append(this.userNodeID).append("</userNodeID>");
        bufXML.append("<username>").append(this.username).append("</username>");
        bufXML.append("</MSG>");
        return bufXML.toString();
    }

    public String getUserNodeID() {
        return userNodeID;
    }

    public void setUserNodeID(String userNodeID) {
        this.userNodeID = userNodeID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
