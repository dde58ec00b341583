// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: calls an attendee (again) into a conference.
 */
public class ConfctrlCallAttendee {
    public static final int CMD = 0x20014;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlCallAttendee(String attendee, int confHandle) {
        param.attendee = attendee;
        param.conf_handle = confHandle;
    }

    public ConfctrlCallAttendee(int confHandle, ConfctrlAttendeeVc attendeeVc) {
        param.conf_handle = confHandle;
        param.attendee_vc = attendeeVc;
    }

    public static class Param {
        public String attendee;
        public int conf_handle;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
