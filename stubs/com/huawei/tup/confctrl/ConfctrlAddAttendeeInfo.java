// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * The attendees to invite and their count.
 */
public class ConfctrlAddAttendeeInfo {
    private List<ConfctrlAttendee> attendee;
    private int attendeeNum;

    public ConfctrlAddAttendeeInfo(List<ConfctrlAttendee> attendee, int attendeeNum) {
        this.attendee = attendee;
        this.attendeeNum = attendeeNum;
    }

    public List<ConfctrlAttendee> getAttendee() {
        return attendee;
    }

    public int getAttendeeNum() {
        return attendeeNum;
    }
}
