// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of extending a conference.
 */
public class ConfctrlOnConfPostponeResult {
    public String description = "conf postpone result";
    public Param param = new Param();

    public ConfctrlOnConfPostponeResult(int handle, int ret) {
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
