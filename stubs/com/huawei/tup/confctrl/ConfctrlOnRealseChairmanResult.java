// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of giving the chairman role back.
 */
public class ConfctrlOnRealseChairmanResult {
    public String description = "realse chairman result";
    public Param param = new Param();

    public ConfctrlOnRealseChairmanResult(int handle, int ret) {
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
