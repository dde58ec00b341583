// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: ends a conference for everyone.
 */
public class ConfctrlEndConf {
    public static final int CMD = 0x2000b;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlEndConf(int confHandle, int endType) {
        param.conf_handle = confHandle;
        param.end_type = endType;
    }

    public static class Param {
        public int conf_handle;
        public int end_type;
    }
}
