// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: raises or lowers an attendee's hand.
 */
public class ConfctrlHandup {
    public static final int CMD = 0x20017;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlHandup(String attendee, int confHandle, int isHandup) {
        param.attendee = attendee;
        param.conf_handle = confHandle;
        param.is_handup = isHandup;
    }

    public static class Param {
        public String attendee;
        public int conf_handle;
        public int is_handup;
    }
}
