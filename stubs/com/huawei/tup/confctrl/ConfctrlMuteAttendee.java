// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: mutes or unmutes one attendee.
 */
public class ConfctrlMuteAttendee {
    public static final int CMD = 0x20016;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlMuteAttendee(String attendee, int confHandle, int isMute) {
        param.attendee = attendee;
        param.conf_handle = confHandle;
        param.is_mute = isMute;
    }

    public ConfctrlMuteAttendee(int confHandle, int isMute, ConfctrlAttendeeVc attendeeVc) {
        param.conf_handle = confHandle;
        param.is_mute = isMute;
        param.attendee_vc = attendeeVc;
    }

    public static class Param {
        public String attendee;
        public int conf_handle;
        public int is_mute;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
