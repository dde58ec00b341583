// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: queries the booked conferences.
 */
public class ConfctrlGetConfList {
    public static final int CMD = 0x20020;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlGetConfList(ConfctrlSGetConfList getConfList) {
        param.get_conf_list = getConfList;
    }

    public static class Param {
        public ConfctrlSGetConfList get_conf_list;
    }
}
