// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of asking for the right to control a conference.
 */
public class ConfctrlOnRequestConfRightResult {
    public String description = "request conf right result";
    public Param param = new Param();

    public ConfctrlOnRequestConfRightResult(int handle, int result, String dataconfUri) {
        param.handle = handle;
        param.result = result;
        param.dataconf_uri = dataconfUri;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int result;
        public String dataconf_uri;
    }
}
