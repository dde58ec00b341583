// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of setting the multi-picture layout.
 */
public class ConfctrlOnMultiPicResult {
    public String description = "multi pic result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int result;
    }
}
