// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: accepts a conference invitation.
 */
public class ConfctrlAcceptConf {
    public static final int CMD = 0x20008;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlAcceptConf(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
