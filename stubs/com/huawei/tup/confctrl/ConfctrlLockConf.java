// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: locks or unlocks a conference.
 */
public class ConfctrlLockConf {
    public static final int CMD = 0x2000e;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlLockConf(int isLock, int confHandle) {
        param.is_lock = isLock;
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int is_lock;
        public int conf_handle;
    }
}
