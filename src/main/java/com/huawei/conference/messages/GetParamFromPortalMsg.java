/*
 * Builds the outgoing XML request of type GetParamFromPortalMsg carrying a pass code and a portal
 * IP. toXML writes the inherited header fields and then passcode and portalip elements; values are
 * appended as they are, and a null becomes the text null.
 */
package com.huawei.conference.messages;

public class GetParamFromPortalMsg extends BaseEConfMessage{

    private String passCode;
    
    private String portalIp;
    
    public GetParamFromPortalMsg(String passCode, String portalIp){
        this.passCode = passCode;
        this.portalIp = portalIp;
    }
    
    
    public String toXML(){
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"GetParamFromPortalMsg\">");
        bufXML.append("<len>").append(this.len).append("</len>");
        bufXML.append("<version>").append(this.version).append("</version>");
        bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
        // Element names here are all lowercase, unlike the passCode and portalIp field names.
        bufXML.append("<passcode>").append(this.passCode).append("</passcode>");
        bufXML.append("<portalip>").append(this.portalIp).append("</portalip>");
        bufXML.append("</MSG>");
        return bufXML.toString();
    }


    public String getPassCode() {
        return passCode;
    }


    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }


    public String getPortalIp() {
        return portalIp;
    }


    public void setPortalIp(String portalIp) {
        this.portalIp = portalIp;
    }


    /**
     * Lists both fields but none of the inherited header fields.
     */
    @Override
    public String toString() {
        return "GetParamFromPortalMsg [passCode=" + passCode + ", portalIp="
                + portalIp + "]";
    }
    
}
