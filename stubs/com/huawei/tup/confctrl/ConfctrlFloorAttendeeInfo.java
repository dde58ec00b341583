// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * The speaking attendees of a voice conference.
 */
public class ConfctrlFloorAttendeeInfo {
    private int numOfSpeaker;
    private List<ConfctrlSpeaker> speaker;

    public int getNumOfSpeaker() {
        return numOfSpeaker;
    }

    public void setNumOfSpeaker(int numOfSpeaker) {
        this.numOfSpeaker = numOfSpeaker;
    }

    public List<ConfctrlSpeaker> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(List<ConfctrlSpeaker> speaker) {
        this.speaker = speaker;
    }
}
