/*
 * Builds the outgoing XML request that removes a phone participant, identified by phone number and
 * PIN. toXML writes the inherited len, version and reserved header fields and then the two values,
 * each appended as it is, so a null value is written as the text null.
 */
package com.huawei.conference.messages;

public class DelUserMsg extends BaseEConfMessage {

    private String phoneNum;
    
    private String pinNum;
    
    public DelUserMsg(String phoneNum, String pinNum){
        this.phoneNum = phoneNum;
        this.pinNum = pinNum;
    }
    
    public String toXML(){
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        // The root type is EjectUserMsg, the same as in EjectUserMsg.toXML; the two messages
        // differ only in their child elements.
        bufXML.append("<MSG type = \"EjectUserMsg\">");
        bufXML.append("<len>").append(this.len).append("</len>");
        bufXML.append("<version>").append(this.version).append("</version>");
        bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
        bufXML.append("<m_phone_num>").append(this.phoneNum).append("</m_phone_num>");
        bufXML.append("<m_pin_num>").append(this.pinNum).append("</m_pin_num>");
        bufXML.append("</MSG>");
        return bufXML.toString();
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPinNum() {
        return pinNum;
    }

    public void setPinNum(String pinNum) {
        this.pinNum = pinNum;
    }
}
