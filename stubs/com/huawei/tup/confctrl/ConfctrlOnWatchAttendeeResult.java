// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of watching an attendee.
 */
public class ConfctrlOnWatchAttendeeResult {
    public String description = "watch attendee result";
    public Param param = new Param();

    public ConfctrlOnWatchAttendeeResult(int handle, int operationRspReason) {
        param.handle = handle;
        param.operation_rsp_reason = operationRspReason;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int operation_rsp_reason;
    }
}
