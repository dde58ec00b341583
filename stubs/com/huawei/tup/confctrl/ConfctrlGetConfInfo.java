// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: queries one conference and its attendees.
 */
public class ConfctrlGetConfInfo {
    public static final int CMD = 0x20021;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlGetConfInfo(ConfctrlSGetConfInfo getConfInfo) {
        param.get_conf_info = getConfInfo;
    }

    public static class Param {
        public ConfctrlSGetConfInfo get_conf_info;
    }
}
