// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: hangs up an attendee's line; the attendee stays in the list.
 */
public class ConfctrlHangupAttendee {
    public static final int CMD = 0x20015;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlHangupAttendee(String attendee, int confHandle) {
        param.attendee = attendee;
        param.conf_handle = confHandle;
    }

    public ConfctrlHangupAttendee(int confHandle, ConfctrlAttendeeVc attendeeVc) {
        param.conf_handle = confHandle;
        param.attendee_vc = attendeeVc;
    }

    public static class Param {
        public String attendee;
        public int conf_handle;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
