// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: data was added to a conference.
 */
public class ConfctrlOnAddDataConfInd {
    public String description = "add data conf ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int callID;
        public ConfctrlConfInfo conf_info;
    }
}
