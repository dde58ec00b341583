// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: extends a conference by the given minutes.
 */
public class ConfctrlPostphone {
    public static final int CMD = 0x20010;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlPostphone(int confHandle, int time) {
        param.conf_handle = confHandle;
        param.time = time;
    }

    public static class Param {
        public int conf_handle;
        public int time;
    }
}
