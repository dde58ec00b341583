// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of raising or lowering a hand.
 */
public class ConfctrlOnHandupResult {
    public String description = "handup result";
    public Param param = new Param();

    public ConfctrlOnHandupResult(int handle, int ret, int toHangup) {
        param.handle = handle;
        param.ret = ret;
        param.to_hangup = toHangup;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
        public int to_hangup;
    }
}
