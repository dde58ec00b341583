// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: result of booking a conference on the portal.
 */
public class ConfctrlOnUportalBookConfResult {
    public String description = "uportal book conf result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int ret;
        public ConfctrlConfListInfo conf_list_info;
    }
}
