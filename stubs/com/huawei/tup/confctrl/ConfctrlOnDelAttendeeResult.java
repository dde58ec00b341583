// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of removing an attendee.
 */
public class ConfctrlOnDelAttendeeResult {
    public String description = "del attendee result";
    public Param param = new Param();

    public ConfctrlOnDelAttendeeResult(int handle, int ret) {
        param.handle = handle;
        param.ret = ret;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
    }
}
