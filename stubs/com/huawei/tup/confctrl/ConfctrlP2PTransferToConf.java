// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: turns a two-party call into a new conference.
 */
public class ConfctrlP2PTransferToConf {
    public static final int CMD = 0x20005;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlP2PTransferToConf(ConfctrlCreateConfInfo createConfInfo, int callId) {
        param.create_conf_info = createConfInfo;
        param.call_id = callId;
    }

    public static class Param {
        public ConfctrlCreateConfInfo create_conf_info;
        public int call_id;
    }
}
