// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of booking a conference.
 */
public class ConfctrlOnBookConfResult {
    public String description = "book conf result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int sitecall_reason;
        public String err_description;
    }
}
