// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: sets the conference mode.
 */
public class ConfctrlSetConfMode {
    public static final int CMD = 0x20011;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlSetConfMode(int confHandle, ConfctrlConfMode mode) {
        param.conf_handle = confHandle;
        param.mode = mode;
    }

    public static class Param {
        public int conf_handle;
        public ConfctrlConfMode mode;
    }
}
