// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: watches an attendee's video.
 */
public class ConfctrlWatchAttendee {
    public static final int CMD = 0x20018;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlWatchAttendee(int confHandle, String attendee) {
        param.conf_handle = confHandle;
        param.attendee = attendee;
    }

    public ConfctrlWatchAttendee(int confHandle, ConfctrlAttendeeVc attendeeVc) {
        param.conf_handle = confHandle;
        param.attendee_vc = attendeeVc;
    }

    public static class Param {
        public int conf_handle;
        public String attendee;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
