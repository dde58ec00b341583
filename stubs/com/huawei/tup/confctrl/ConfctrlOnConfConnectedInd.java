// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: this user is connected to a conference.
 */
public class ConfctrlOnConfConnectedInd {
    public String description = "conf connected ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int call_id;
        public ConfctrlConfInfo connect_info;
    }
}
