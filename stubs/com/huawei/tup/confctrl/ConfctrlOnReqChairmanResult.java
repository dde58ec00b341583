// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of asking for the chairman role.
 */
public class ConfctrlOnReqChairmanResult {
    public String description = "req chairman result";
    public Param param = new Param();

    public ConfctrlOnReqChairmanResult(int handle, int ret) {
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
