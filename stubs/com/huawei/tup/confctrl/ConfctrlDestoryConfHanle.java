// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: releases a conference handle.
 */
public class ConfctrlDestoryConfHanle {
    public static final int CMD = 0x20006;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlDestoryConfHanle(int confHandle) {
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int conf_handle;
    }
}
