// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Command: turns the speaker report of a conference on or off.
 */
public class ConfctrlSetSpeakerReport {
    public static final int CMD = 0x2001f;

    public int cmd = CMD;
    public Param param = new Param();

    public ConfctrlSetSpeakerReport(int isReport, int confHandle) {
        param.is_report = isReport;
        param.conf_handle = confHandle;
    }

    public static class Param {
        public int is_report;
        public int conf_handle;
    }
}
