// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the chairman role was given back.
 */
public class ConfctrlOnChairmanReleasedInd {
    public String description = "chairman released ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int release_type;
    }
}
