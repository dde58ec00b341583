// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: queries the data conference parameters of a conference (extended form).
 */
public class ConfctrlGetDataconfParamsEx {
    public static final int CMD = 0x20023;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlGetDataconfParamsEx(ConfctrlGetDataconfParams getDataconfParams) {
        param.get_dataconf_params = getDataconfParams;
    }

    public static class Param {
        public ConfctrlGetDataconfParams get_dataconf_params;
    }
}
