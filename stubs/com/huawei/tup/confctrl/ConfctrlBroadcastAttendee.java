// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: broadcasts an attendee's video, or stops it.
 */
public class ConfctrlBroadcastAttendee {
    public static final int CMD = 0x20019;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlBroadcastAttendee(int isBroadcast, int confHandle, String attendee) {
        param.is_broadcast = isBroadcast;
        param.conf_handle = confHandle;
        param.attendee = attendee;
    }

    public ConfctrlBroadcastAttendee(int isBroadcast, int confHandle, ConfctrlAttendeeVc attendeeVc) {
        param.is_broadcast = isBroadcast;
        param.conf_handle = confHandle;
        param.attendee_vc = attendeeVc;
    }

    public static class Param {
        public int is_broadcast;
        public int conf_handle;
        public String attendee;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
