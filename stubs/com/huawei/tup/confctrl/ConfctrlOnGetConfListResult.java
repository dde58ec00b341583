// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * Notify: the booked conferences.
 */
public class ConfctrlOnGetConfListResult {
    public String description = "get conf list result";
    public Param param = new Param();

    public ConfctrlOnGetConfListResult(int result, List<ConfctrlConfListInfo> confListInfo) {
        param.result = result;
        param.conf_list_info = confListInfo;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public List<ConfctrlConfListInfo> conf_list_info;
    }
}
