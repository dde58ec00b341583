/*
 * Builds the outgoing XML request of type SetPresenter that names a user by node ID and name.
 * toXML writes the inherited len, version and reserved header fields, then userNodeID and
 * username. Values are appended as they are, so null prints as the text null.
 */
package com.huawei.conference.messages;

public class SetPresenter extends BaseEConfMessage {

    private String userNodeID;
    
    private String username;
    
    public SetPresenter(String userNodeID, String username){
        this.userNodeID = userNodeID;
        this.username = username;
    }
    
    public String toXML(){
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"SetPresenter\">");
        bufXML.append("<len>").append(this.len).append("</len>");
        bufXML.append("<version>").append(this.version).append("</version>");
        bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
        // Uses the same userNodeID and username elements as EjectUserMsg, so only the type
        // attribute tells the two apart.
        bufXML.append("<userNodeID>").append(this.userNodeID).append("</userNodeID>");
        bufXML.append("<username>").append(this.username).append("</username>");
        bufXML.append("</MSG>");
        return bufXML.toString();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNodeID() {
        return userNodeID;
    }

    public void setUserNodeID(String userNodeID) {
        this.userNodeID = userNodeID;
    }
}
