/*
 * Carries the settings for creating an instant conference: subject, group URI, media type,
 * language, encryption, user type, prompts, flags, assistant media parameters and the attendees.
 * It has getters only and no constructor, so an instance made with new reports null strings, zero
 * ints, false flags and a null list.
 */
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
    /**
     * Nothing ties attendeeNum to the size of attendees, so a caller reading both cannot assume
     * they agree.
     */
    private int attendeeNum;
    /**
     * May be null; getAttendees returns this list itself rather than a copy, so changes made
     * through it reach this object.
     */
    private List<TupConfECAttendeeInfo> attendees;

    public String getSubject() {
        return subject;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getLanguage() {
        return language;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public int getUserType() {
        return userType;
    }

    public int getWelcomePrompt() {
        return welcomePrompt;
    }

    public int getEnterPrompt() {
        return enterPrompt;
    }

    public int getLeavePrompt() {
        return leavePrompt;
    }

    public boolean isFilter() {
        return filter;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isMultiStream() {
        return multiStream;
    }

    public int getAssistantMediaParams() {
        return assistantMediaParams;
    }

    public int getAttendeeNum() {
        return attendeeNum;
    }

    public List<TupConfECAttendeeInfo> getAttendees() {
        return attendees;
    }
}
