// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * Notify: the virtual meeting rooms.
 */
public class ConfctrlOnGetVmrListResult {
    public String description = "get vmr list result";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int ret;
        public VmrList vmr_list;
    }

    /**
     * A list of virtual meeting rooms.
     */
    public static class VmrList {
        private List<ConfctrlVMRInfo> vmrInfo;

        public List<ConfctrlVMRInfo> getVmrInfo() {
            return vmrInfo;
        }
    }
}
