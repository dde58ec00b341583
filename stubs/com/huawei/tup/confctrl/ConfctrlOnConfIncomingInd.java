// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: a conference invites this user.
 */
public class ConfctrlOnConfIncomingInd {
    public String description = "conf incoming ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int call_id;
        public ConfctrlConfInfo conf_incoming_ind;
    }
}
