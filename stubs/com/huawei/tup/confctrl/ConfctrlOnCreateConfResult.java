// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of creating a conference.
 */
public class ConfctrlOnCreateConfResult {
    public String description = "create conf result";
    public Param param = new Param();

    public ConfctrlOnCreateConfResult(int handle, int ret, ConfctrlSCreateConfResult createConfResult) {
        param.handle = handle;
        param.ret = ret;
        param.create_conf_result = createConfResult;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
        public ConfctrlSCreateConfResult create_conf_result;
    }
}
