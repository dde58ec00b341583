// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: an attendee is broadcast.
 */
public class ConfctrlOnBroadcastAttendeeInd {
    public String description = "broadcast attendee ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
