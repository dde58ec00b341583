// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: who holds the chairman role.
 */
public class ConfctrlOnChairmanInd {
    public String description = "chairman ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int is_chairman;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
