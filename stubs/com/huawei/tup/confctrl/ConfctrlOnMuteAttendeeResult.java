// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of muting or unmuting an attendee.
 */
public class ConfctrlOnMuteAttendeeResult {
    public String description = "mute attendee result";
    public Param param = new Param();

    public ConfctrlOnMuteAttendeeResult(int handle, int ret, int toMute) {
        param.handle = handle;
        param.ret = ret;
        param.to_mute = toMute;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
        public int to_mute;
    }
}
