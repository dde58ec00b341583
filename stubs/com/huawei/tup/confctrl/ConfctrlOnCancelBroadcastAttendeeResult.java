// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of stopping a broadcast.
 */
public class ConfctrlOnCancelBroadcastAttendeeResult {
    public String description = "cancel broadcast attendee result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int operation_rsp_reason;
    }
}
