// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of calling an attendee.
 */
public class ConfctrlOnCallAttendeeResult {
    public String description = "call attendee result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
    }
}
