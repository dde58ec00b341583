// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the identity and media of a conference.
 */
public class ConfctrlOnConfInfoInd {
    public String description = "conf info ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int call_id;
        public ConfctrlConfInfo conf_info;
    }
}
