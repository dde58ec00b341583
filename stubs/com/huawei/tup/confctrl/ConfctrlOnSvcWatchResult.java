// Stand-in for the TUP conference control SDK, which cannot be had here.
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
