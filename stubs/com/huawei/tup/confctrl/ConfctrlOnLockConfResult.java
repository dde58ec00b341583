// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of locking or unlocking a conference.
 */
public class ConfctrlOnLockConfResult {
    public String description = "lock conf result";
    public Param param = new Param();

    public ConfctrlOnLockConfResult(int handle, int ret, ConfctrlLockInfoS lockInfo) {
        param.handle = handle;
        param.ret = ret;
        param.lock_info = lockInfo;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
        public ConfctrlLockInfoS lock_info;
    }
}
