// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the minutes a conference has left.
 */
public class ConfctrlOnConfTimeRemnant {
    public String description = "conf time remnant";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int remain_time;
    }
}
