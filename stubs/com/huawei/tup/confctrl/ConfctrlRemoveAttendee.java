// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: removes an attendee from a conference.
 */
public class ConfctrlRemoveAttendee {
    public static final int CMD = 0x20013;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlRemoveAttendee(int confHandle, String attendee) {
        param.conf_handle = confHandle;
        param.attendee = attendee;
    }

    public ConfctrlRemoveAttendee(int confHandle, ConfctrlAttendeeVc attendeeVc) {
        param.conf_handle = confHandle;
        param.attendee_vc = attendeeVc;
    }

    public static class Param {
        public int conf_handle;
        public String attendee;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
