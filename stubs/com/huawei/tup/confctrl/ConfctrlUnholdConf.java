// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: resumes a held conference.
 */
public class ConfctrlUnholdConf {
    public static final int CMD = 0x2000d;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlUnholdConf(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
