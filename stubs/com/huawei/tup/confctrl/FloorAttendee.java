// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * The speaking terminals of a video conference.
 */
public class FloorAttendee {
    private int numOfSpeaker;
    private List<TeAttendee> speaker;

    public int getNumOfSpeaker() {
        return numOfSpeaker;
    }

    public void setNumOfSpeaker(int numOfSpeaker) {
        this.numOfSpeaker = numOfSpeaker;
    }

    public List<TeAttendee> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(List<TeAttendee> speaker) {
        this.speaker = speaker;
    }
}
