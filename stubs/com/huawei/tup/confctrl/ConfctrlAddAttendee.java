// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: invites attendees, or a video terminal, into a conference.
 */
public class ConfctrlAddAttendee {
    public static final int CMD = 0x20012;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlAddAttendee(ConfctrlAddAttendeeInfo attendeeInfo, int confHandle, CcAddTerminalInfo terminalInfo) {
        param.attendee_info = attendeeInfo;
        param.conf_handle = confHandle;
        param.terminal_info = terminalInfo;
    }

    public static class Param {
        public ConfctrlAddAttendeeInfo attendee_info;
        public int conf_handle;
        public CcAddTerminalInfo terminal_info;
    }
}
