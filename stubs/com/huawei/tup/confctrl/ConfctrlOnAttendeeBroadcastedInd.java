// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: this terminal watches a broadcast attendee.
 */
public class ConfctrlOnAttendeeBroadcastedInd {
    public String description = "attendee broadcasted ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
