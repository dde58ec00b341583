// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of turning a call into a conference.
 */
public class ConfctrlOnTransToConfResult {
    public String description = "trans to conf result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
        public int call_id;
    }
}
