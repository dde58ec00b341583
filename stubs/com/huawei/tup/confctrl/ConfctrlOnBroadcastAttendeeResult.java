// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of broadcasting an attendee.
 */
public class ConfctrlOnBroadcastAttendeeResult {
    public String description = "broadcast attendee result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int operation_rsp_reason;
    }
}
