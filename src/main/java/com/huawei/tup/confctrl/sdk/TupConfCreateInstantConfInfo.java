package com.huawei.tup.confctrl.sdk;

import java.util.List;

/**
 * What an instant conference is created with.
 */
public class TupConfCreateInstantConfInfo {
    private String subject;
    private String groupUri;
    private int mediaType;
    private int language;
    private int encryptMode;
    private int userType;
    private int welcomePrompt;
    private int enterPrompt;
    private int leavePrompt;
    private boolean filter;
    private boolean record;
    private boolean multiStream;
    private int assistantMediaParams;
    private int attendeeNum;
    private List<TupConfECAttendeeInfo> attendees;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getWelcomePrompt() {
        return welcomePrompt;
    }

    public void setWelcomePrompt(int welcomePrompt) {
        this.welcomePrompt = welcomePrompt;
    }

    public int getEnterPrompt() {
        return enterPrompt;
    }

    public void setEnterPrompt(int enterPrompt) {
        this.enterPrompt = enterPrompt;
    }

    public int getLeavePrompt() {
        return leavePrompt;
    }

    public void setLeavePrompt(int leavePrompt) {
        this.leavePrompt = leavePrompt;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isMultiStream() {
        return multiStream;
    }

    public void setMultiStream(boolean multiStream) {
        this.multiStream = multiStream;
    }

    public int getAssistantMediaParams() {
        return assistantMediaParams;
    }

    public void setAssistantMediaParams(int assistantMediaParams) {
        this.assistantMediaParams = assistantMediaParams;
    }

    public int getAttendeeNum() {
        return attendeeNum;
    }

    public void setAttendeeNum(int attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    public List<TupConfECAttendeeInfo> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<TupConfECAttendeeInfo> attendees) {
        this.attendees = attendees;
    }
}
