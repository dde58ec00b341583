/*
 * Describes one conference attendee and is the element type of the member list in ConfRefreshList.
 * It holds an id, a name and two numbers, two link strings, an int right and a share status, and
 * its role and attendee state as enums. It does not extend Conf, so it carries no conference id of
 * its own; the ConfRefreshList holding it supplies that.
 */
package object;

import common.ConfAttendeeState;
import common.ConfRole;

/**
 * An attendee of a conference and its state.
 */
public class ConfMember {
    private int attendeeID;
    private String attendeeName;
    /**
     * attendeeNumber and attendeeFullNumber are separate strings; setting one leaves the other as
     * it was.
     */
    private String attendeeNumber;
    private String attendeeFullNumber;
    private int attendeeShareStatus;
    private String linkDesktop;
    private String linkIPPhone;
    private int right;
    private ConfRole role;
    private ConfAttendeeState state;

    public void setAttendeeID(int attendeeID) {
        this.attendeeID = attendeeID;
    }

    public void setAttendeeName(String attendeeName) {
        this.attendeeName = attendeeName;
    }

    public void setAttendeeNumber(String attendeeNumber) {
        this.attendeeNumber = attendeeNumber;
    }

    public void setAttendeeFullNumber(String attendeeFullNumber) {
        this.attendeeFullNumber = attendeeFullNumber;
    }

    public void setAttendeeShareStatus(int attendeeShareStatus) {
        this.attendeeShareStatus = attendeeShareStatus;
    }

    public void setLinkDesktop(String linkDesktop) {
        this.linkDesktop = linkDesktop;
    }

    public void setLinkIPPhone(String linkIPPhone) {
        this.linkIPPhone = linkIPPhone;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setRole(ConfRole role) {
        this.role = role;
    }

    public void setState(ConfAttendeeState state) {
        this.state = state;
    }
}
