// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the data conference parameters of a conference.
 */
public class ConfctrlOnConfParamsResult {
    public String description = "conf params result";
    public Param param = new Param();

    public ConfctrlOnConfParamsResult(int result, ConfctrlDataconfParams confParams) {
        param.result = result;
        param.conf_params = confParams;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public ConfctrlDataconfParams conf_params;
    }
}
