// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: asks for the right to control a conference.
 */
public class ConfctrlRequestConfctrlRight {
    public static final int CMD = 0x2001d;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlRequestConfctrlRight(String token, String password, int confHandle, String attendeeNumber) {
        param.token = token;
        param.password = password;
        param.conf_handle = confHandle;
        param.attendee_number = attendeeNumber;
    }

    public static class Param {
        public String token;
        public String password;
        public int conf_handle;
        public String attendee_number;
    }
}
