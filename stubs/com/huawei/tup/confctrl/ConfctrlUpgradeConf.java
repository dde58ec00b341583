// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: adds a medium (video, data) to a conference.
 */
public class ConfctrlUpgradeConf {
    public static final int CMD = 0x2001e;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlUpgradeConf(ConfctrlAddMedia addMedia, int confHandle) {
        param.add_media = addMedia;
        param.conf_handle = confHandle;
    }

    public static class Param {
        public ConfctrlAddMedia add_media;
        public int conf_handle;
    }
}
