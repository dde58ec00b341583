// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of resuming a conference.
 */
public class ConfctrlOnUnHoldConfResult {
    public String description = "un hold conf result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
    }
}
