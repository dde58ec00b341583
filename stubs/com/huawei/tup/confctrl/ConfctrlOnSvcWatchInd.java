// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the video streams watched changed.
 */
public class ConfctrlOnSvcWatchInd {
    public String description = "svc watch ind";

    public String getDescription() {
        return description;
    }
}
