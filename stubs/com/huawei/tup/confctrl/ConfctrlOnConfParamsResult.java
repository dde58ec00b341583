// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * Notify: the data conference parameters of a conference.
 */
public class ConfctrlOnConfParamsResult {
    public String description = "conf params result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public ConfctrlDataconfParams conf_params;
    }
}
