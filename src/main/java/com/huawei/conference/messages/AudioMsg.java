/*
 * Reads a phone participant's fields out of a tagged message string and turns them into a
 * CtcMemberEntity for display. The constructor calls parseMsg, which uses StringUtil to pull each
 * value from between its opening and closing tag. getCTCmemberEntity then cleans the number and
 * name and copies them, with the mute and conference state, onto a new entity. getCTCmemberEntity
 * writes the cleaned phoneNum and userName back into the fields, so later getters, toString and
 * repeat calls see the cleaned values.
 */
package com.huawei.conference.messages;

import com.huawei.common.CommonVariables;
import com.huawei.data.CtcMemberEntity;
import com.huawei.utils.ConferenceStateHelper;
import com.huawei.utils.StringUtil;

public class AudioMsg extends BaseEConfMessage {

    private String userID;

    private String userType;

    private String muteStatus;

    private String pinNum;

    private String bindID;

    private String phoneNum;

    private String userName;

    /**
     * Only getCTCmemberEntity fills this, from the part of userName after the first ~; parseMsg
     * never reads it.
     */
    private String nativeName;

    /**
     * Holds -1 when findIntElement falls back to the default passed to it below.
     */
    private int memberStatus;

    public AudioMsg(String message) {
        super();
        parseMsg(message);
    }

    /**
     * Overwrites eight fields on each call; nativeName is left as it was.
     */
    public void parseMsg(String message) {
        userID = StringUtil.findStringElement(message,
                "<m_phone_user_id>",
                "</m_phone_user_id>");
        userType = StringUtil
                .findStringElement(message, "<m_phone_user_type>",
                        "</m_phone_user_type>");
        muteStatus = StringUtil.findStringElement(message, "<m_mute_status>",
                "</m_mute_status>");
        pinNum = StringUtil.findStringElement(message, "<m_pin_num>",
                "</m_pin_num>");
        bindID = StringUtil
                .findStringElement(message, "<m_binding_nid>",
                        "</m_binding_nid>");
        phoneNum = StringUtil.findStringElement(message, "<m_phone_num>",
                "</m_phone_num>");
        userName = StringUtil.findStringElement(message, "<m_phone_user_name>",
                "</m_phone_user_name>");
        memberStatus = StringUtil.findIntElement(message, "<m_phone_status>",
                "</m_phone_status>", -1);
    }

    /**
     * 将电话会议相关的信息转换成界面要显示的内容
     */
    public CtcMemberEntity getCTCmemberEntity() {
        CtcMemberEntity member = new CtcMemberEntity();
        // muteStatus must hold a decimal integer, because Integer.valueOf throws
        // NumberFormatException on null or non-numeric text, before any other field is copied.
        member.setMute(Integer.valueOf(muteStatus));
        // For server type UC2.0, every * is removed, not only the leading one: *12*34 becomes
        // 1234, and the field itself is changed.
        if ("UC2.0".equals(CommonVariables.getIns().getServerType())
                && phoneNum != null && phoneNum.startsWith("*")) {
            phoneNum = phoneNum.replace("*", "");
        }
        
        // 号码
        member.setNumber(phoneNum);

        // 名称
        if (userName != null && userName.contains("~")) {
            // split drops trailing empty strings, so ~ alone gives length 0 and the name becomes
            // empty; abc~xyz gives userName abc and nativeName xyz; a~b~c keeps only a and b.
            String[] arrName = userName.split("~");
            if (arrName.length >= 1) {
                userName = arrName[0];
            }
            if (arrName.length >= 2) {
                nativeName = arrName[1];
            }
            if (arrName.length == 0) {
                userName = "";
            }
        }
        // Cuts from the first @ and then removes each tel: text, so tel:1234@host becomes tel:1234
        // and then 1234.
        if (userName != null) {
            if (userName.indexOf("@") != -1) {
                userName = userName.substring(0, userName.indexOf("@"));
            }
            if (userName.contains("tel:")) {
                userName = userName.replaceAll("tel:", "");
            }
        }
        member.setDispalyName(userName);
        member.setNativeName(nativeName);
       
        // 绑定号码
        member.setBindNo(bindID);

        // pinnum
        member.setPinNum(pinNum);

        // 状态
        member.setMemberStatus(memberStatus);
        
        // 转换成与会方字符串表示的状态
        member.setConfState(ConferenceStateHelper
                .getConfStateForUI(ConferenceStateHelper.ConfStateType.CW, memberStatus));
        return member;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(String muteStatus) {
        this.muteStatus = muteStatus;
    }

    public String getPinNum() {
        return pinNum;
    }

    public void setPinNum(String pinNum) {
        this.pinNum = pinNum;
    }

    public String getBindID() {
        return bindID;
    }

    public void setBindID(String bindID) {
        this.bindID = bindID;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * @return 返回 nativeName
     */
    public String getNativeName() {
        return nativeName;
    }

    /**
     * @param nativeName 设置 nativeName
     */
    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    /**
     * Prints the current field values, so after getCTCmemberEntity it shows the cleaned number and
     * name.
     */
    @Override
    public String toString() {
        return "AudioMsg [userID=" + userID + ", userType=" + userType
                + ", muteStatus=" + muteStatus + ", pinNum=" + pinNum
                + ", bindID=" + bindID + ", phoneNum=" + phoneNum
                + ", userName=" + userName + ", nativeName=" + nativeName
                + ", memberStatus=" + memberStatus + "]";
    }

}
