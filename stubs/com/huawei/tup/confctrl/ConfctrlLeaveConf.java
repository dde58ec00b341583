// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: leaves a conference.
 */
public class ConfctrlLeaveConf {
    public static final int CMD = 0x2000a;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlLeaveConf(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
