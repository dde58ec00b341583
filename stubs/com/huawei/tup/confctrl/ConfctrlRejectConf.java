// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: rejects a conference invitation.
 */
public class ConfctrlRejectConf {
    public static final int CMD = 0x20009;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlRejectConf(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
