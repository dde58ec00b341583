// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the conference control link is up.
 */
public class ConfctrlOnConfctrlConnected {
    public String description = "confctrl connected";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int conf_handle;
        public ConfctrlAttendeeVc attendee_vc;
    }
}
