/*
 * Holds the speaking attendees of a conference with their count, both set once by the constructor
 * and stored exactly as passed.
 */
package com.huawei.tup.confctrl.sdk;

import java.util.List;

/**
 * The speaking attendees of a conference.
 */
public class TupConfSpeakerInfo {
    private int speakerNum;
    private List<TupConfBaseAttendeeInfo> speakers;

    public TupConfSpeakerInfo(int speakerNum, List<TupConfBaseAttendeeInfo> speakers) {
        this.speakerNum = speakerNum;
        this.speakers = speakers;
    }
}
