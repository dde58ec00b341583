// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of broadcasting an attendee.
 */
public class ConfctrlOnBroadcastAttendeeResult {
    public String description = "broadcast attendee result";
    public Param param = new Param();

    public ConfctrlOnBroadcastAttendeeResult(int handle, int operationRspReason) {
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
