// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of asking for the right to control a conference.
 */
public class ConfctrlOnRequestConfRightResult {
    public String description = "request conf right result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int result;
        public String dataconf_uri;
    }
}
