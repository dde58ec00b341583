// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: who may send the auxiliary stream.
 */
public class ConfctrlOnAuxtokenOwnerInd {
    public String description = "auxtoken owner ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
