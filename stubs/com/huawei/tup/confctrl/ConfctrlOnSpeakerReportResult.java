// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of turning the speaker report on or off.
 */
public class ConfctrlOnSpeakerReportResult {
    public String description = "speaker report result";
    public Param param = new Param();

    public ConfctrlOnSpeakerReportResult(int handle, int result) {
        param.handle = handle;
        param.result = result;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int result;
    }
}
