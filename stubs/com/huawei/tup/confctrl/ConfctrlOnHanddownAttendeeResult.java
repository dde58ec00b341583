// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of lowering an attendee's hand.
 */
public class ConfctrlOnHanddownAttendeeResult {
    public String description = "handdown attendee result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int ret;
    }
}
