// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: answers the chairman password prompt.
 */
public class ConfctrlEnterChairmanPassword {
    public static final int CMD = 0x2001c;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlEnterChairmanPassword(String password, int confHandle) {
        param.password = password;
        param.conf_handle = confHandle;
    }

    public static class Param {
        public String password;
        public int conf_handle;
    }
}
