// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: gives the chairman role back.
 */
public class ConfctrlReleaseChairman {
    public static final int CMD = 0x2001b;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlReleaseChairman(int confHandle, String chairmanNumber) {
        param.conf_handle = confHandle;
        param.chairman_number = chairmanNumber;
    }

    public static class Param {
        public int conf_handle;
        public String chairman_number;
    }
}
