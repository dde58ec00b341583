// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: whether this terminal is broadcast.
 */
public class ConfctrlOnLocalBroadcastStatusInd {
    public String description = "local broadcast status ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int is_broadcast;
    }
}
