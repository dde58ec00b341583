// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: start or stop sending the auxiliary stream.
 */
public class ConfctrlOnAuxsendCmd {
    public String description = "auxsend cmd";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int is_send;
    }
}
