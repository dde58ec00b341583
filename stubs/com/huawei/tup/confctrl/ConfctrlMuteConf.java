// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: mutes or unmutes all attendees.
 */
public class ConfctrlMuteConf {
    public static final int CMD = 0x2000f;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlMuteConf(int confHandle, int isMute) {
        param.conf_handle = confHandle;
        param.is_mute = isMute;
    }

    public static class Param {
        public int conf_handle;
        public int is_mute;
    }
}
