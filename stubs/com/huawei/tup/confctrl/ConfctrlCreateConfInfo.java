// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * What an instant conference is created with.
 */
public class ConfctrlCreateConfInfo {
    private String subject;
    private int duration;
    private String groupUri;
    private int welcomeVoiceEnable;
    private int enterPrompt;
    private int leavePrompt;
    private int confFilter;
    private int recordFlag;
    private int multiStreamFlag;
    private int mediaType;
    private int language;
    private int confEncryptMode;
    private int userType;
    private int numOfAttendee;
    private int assistantMediaParams;
    private List<ConfctrlAttendee> attendee;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setWelcomeVoiceEnable(int welcomeVoiceEnable) {
        this.welcomeVoiceEnable = welcomeVoiceEnable;
    }

    public void setEnterPrompt(int enterPrompt) {
        this.enterPrompt = enterPrompt;
    }

    public void setLeavePrompt(int leavePrompt) {
        this.leavePrompt = leavePrompt;
    }

    public void setConfFilter(int confFilter) {
        this.confFilter = confFilter;
    }

    public void setRecordFlag(int recordFlag) {
        this.recordFlag = recordFlag;
    }

    public void setMultiStreamFlag(int multiStreamFlag) {
        this.multiStreamFlag = multiStreamFlag;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setConfEncryptMode(int confEncryptMode) {
        this.confEncryptMode = confEncryptMode;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setNumOfAttendee(int numOfAttendee) {
        this.numOfAttendee = numOfAttendee;
    }

    public void setAssistantMediaParams(int assistantMediaParams) {
        this.assistantMediaParams = assistantMediaParams;
    }

    public List<ConfctrlAttendee> getAttendee() {
        return attendee;
    }

    public void setAttendee(List<ConfctrlAttendee> attendee) {
        this.attendee = attendee;
    }
}
