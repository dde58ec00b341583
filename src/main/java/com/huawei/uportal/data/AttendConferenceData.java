/*
 * Collects one attendee's join details through setters and writes them as a JSON object for a
 * MediaX or an SMC conference server. Both forms share the fields from common() and differ only in
 * how the attendee proves access.
 */
package com.huawei.uportal.data;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Who joins a data conference and through which media server, as the conference server asks it
 * when it gives the media resources of the conference.
 */
public class AttendConferenceData {
    private String conferenceID;

    private String pwd;

    private boolean enableData;

    private boolean enableAV;

    private String nickname;

    private String language;

    private int msAddressType;

    private String msAddress;

    private String userNum;

    private String userId;

    private String pinCode;

    private String participantId;

    /**
     * This is the only getter; the other fields are read only when the JSON is written.
     */
    public String getConferenceID() {
        return conferenceID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setEnableData(boolean enableData) {
        this.enableData = enableData;
    }

    public void setEnableAV(boolean enableAV) {
        this.enableAV = enableAV;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMSAddressType(int msAddressType) {
        this.msAddressType = msAddressType;
    }

    public void setMsAddress(String msAddress) {
        this.msAddress = msAddress;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    /**
     * A MediaX server identifies the attendee by the conference password.
     */
    public String toMediaxString() {
        Map<String, Object> resource = common();
        // The SMC fields pinCode and participantId are left out of this form.
        resource.put("password", pwd);
        return new Gson().toJson(resource);
    }

    /**
     * An SMC server identifies the attendee by its pin code and participant id.
     */
    public String toSMCString() {
        Map<String, Object> resource = common();
        // pwd is left out of this form.
        resource.put("pinCode", pinCode);
        resource.put("participantId", participantId);
        return new Gson().toJson(resource);
    }

    private Map<String, Object> common() {
        // A LinkedHashMap keeps keys in the order they are put, so the shared fields come first
        // and the server-specific ones last.
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("conferenceID", conferenceID);
        resource.put("nickname", nickname);
        resource.put("language", language);
        resource.put("userNum", userNum);
        resource.put("userId", userId);
        // The primitive fields are always written; unset flags go out as false and an unset
        // msAddressType as 0.
        resource.put("enableData", enableData);
        resource.put("enableAV", enableAV);
        resource.put("msAddressType", msAddressType);
        resource.put("msAddress", msAddress);
        return resource;
    }
}
