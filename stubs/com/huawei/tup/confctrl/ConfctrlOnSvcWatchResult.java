// Stand-in for the TUP conference control SDK: its native library is not available here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of watching several video streams.
 */
public class ConfctrlOnSvcWatchResult {
    public String description = "svc watch result";

    public String getDescription() {
        return description;
    }
}
