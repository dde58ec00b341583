// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of raising or lowering a hand.
 */
public class ConfctrlOnHandupResult {
    public String description = "handup result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
        public int to_hangup;
    }
}
