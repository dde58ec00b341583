// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: who is speaking.
 */
public class ConfctrlOnFloorAttendeeInd {
    public String description = "floor attendee ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public ConfctrlFloorAttendeeInfo floor_attendee_info;
        public FloorAttendee floor_attendee;
    }
}
