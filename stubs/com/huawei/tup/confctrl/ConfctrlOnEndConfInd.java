// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: a conference has ended.
 */
public class ConfctrlOnEndConfInd {
    public String description = "end conf ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
    }
}
