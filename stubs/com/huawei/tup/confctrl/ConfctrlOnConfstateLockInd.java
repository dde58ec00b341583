// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: whether a conference is locked.
 */
public class ConfctrlOnConfstateLockInd {
    public String description = "confstate lock ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int is_lock;
    }
}
