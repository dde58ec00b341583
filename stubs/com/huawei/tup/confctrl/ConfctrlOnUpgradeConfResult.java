// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of adding a medium to a conference.
 */
public class ConfctrlOnUpgradeConfResult {
    public String description = "upgrade conf result";
    public Param param = new Param();

    public ConfctrlOnUpgradeConfResult(int handle, int ret) {
        param.handle = handle;
        param.ret = ret;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
    }
}
