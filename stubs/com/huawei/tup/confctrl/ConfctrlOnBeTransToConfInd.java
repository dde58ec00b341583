// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: a call of this user was turned into a conference.
 */
public class ConfctrlOnBeTransToConfInd {
    public String description = "be trans to conf ind";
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
