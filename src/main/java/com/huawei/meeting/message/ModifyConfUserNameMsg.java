/*
 * Carries a rename for a conference user in two pieces. toXml builds a ChangeNameMsg header that
 * holds only the user id, and getDataBytes builds a UserInfo fragment with the new name.
 */
package com.huawei.meeting.message;

public class ModifyConfUserNameMsg {

    private String userID;

    private String newUserName;

    public ModifyConfUserNameMsg(String userID, String newUserName) {
        this.userID = userID;
        this.newUserName = newUserName;
    }

    public String toXml() {

        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");

        bufXML.append("<MSG type = \"ChangeNameMsg\">");
        // Appending the double 1.0 writes the version as 1.0, where the other requests write a
        // plain 1.
        bufXML.append("<version>").append(1.0).append("</version>");
        bufXML.append("<UserID>").append(userID).append("</UserID>");
        bufXML.append("</MSG>");

        return bufXML.toString();
    }
    
    public String getNewUserName() {
        return newUserName;
    }

    @Override
    public String toString() {
        return "ModifyConfUserNameMsg [userID=" + userID + ", newUserName=" + newUserName + "]";
    }

    /**
     * The bytes use the platform default charset. The fragment carries its own closing MSG tag
     * after UserInfo.
     */
    public byte[] getDataBytes() {
        StringBuilder sb = new StringBuilder("<UserInfo>");
        sb.append("<UserName>").append(newUserName).append("</UserName>");
        sb.append("</UserInfo></MSG>");
        return sb.toString().getBytes();
    }
}
