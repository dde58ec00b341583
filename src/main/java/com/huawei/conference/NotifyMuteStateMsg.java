/*
 * Carries a phone number, a linked number and a mute state, and turns them into one XML MSG
 * element of type NotifyMuteStateMsg. The XML also holds the len, version and reserved fields
 * inherited from BaseEConfMessage. The constructor sets all three values, the setters can replace
 * them, and toXML reads whatever is current when it is called.
 */
package com.huawei.conference;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * 通知哑音和取消哑音的消息类
 */
public class NotifyMuteStateMsg extends BaseEConfMessage
{
    private String phoneNum;    // 手机号码

    private String pinNum;      // 会议关联C网的号码

    private int muteStatus;     // 哑音状态

    public NotifyMuteStateMsg(String phoneNum, String pinNum, int muteStatus)
    {
        this.phoneNum = phoneNum;
        this.pinNum = pinNum;
        this.muteStatus = muteStatus;
    }

    /**
     * Each value is appended with StringBuffer.append. A null phoneNum or pinNum therefore comes
     * out as the text null inside its element.
     */
    public String toXML()
    {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("<MSG type = \"NotifyMuteStateMsg\">");
        xml.append("<len>").append(len).append("</len>");
        xml.append("<version>").append(version).append(
                "</version>");
        xml.append("<reserved>").append(reserved).append(
                "</reserved>");
        // The element name is written exactly as phone_nume, so renaming it here changes the XML
        // this class produces.
        xml.append("<phone_nume>").append(phoneNum).append("</phone_nume>");
        xml.append("<pin_num>").append(pinNum).append("</pin_num>");
        // The int muteStatus is written as decimal text.
        xml.append("<mute_status>").append(muteStatus).append("</mute_status>");
        xml.append("</MSG>");
        return xml.toString();
    }

    /**
     * @return the phoneNum
     */
    public String getPhoneNum()
    {
        return phoneNum;
    }

    /**
     * @param phoneNum
     *            the phoneNum to set
     */
    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    /**
     * @return the pinNum
     */
    public String getPinNum()
    {
        return pinNum;
    }

    /**
     * @param pinNum
     *            the pinNum to set
     */
    public void setPinNum(String pinNum)
    {
        this.pinNum = pinNum;
    }

    /**
     * @return the muteStatus
     */
    public int getMuteStatus()
    {
        return muteStatus;
    }

    /**
     * @param muteStatus
     *            the muteStatus to set
     */
    public void setMuteStatus(int muteStatus)
    {
        this.muteStatus = muteStatus;
    }

}
