// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: holds a conference.
 */
public class ConfctrlHoldConf {
    public static final int CMD = 0x2000c;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlHoldConf(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
