// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: subscribes to the state of a conference.
 */
public class ConfctrlSubscribe {
    public static final int CMD = 0x20007;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlSubscribe(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
