// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * Notify: one conference and its attendees.
 */
public class ConfctrlOnGetConfInfoResult {
    public String description = "get conf info result";
    public Param param = new Param();

    public ConfctrlOnGetConfInfoResult(int result, ConfInfoResult getConfInfoResult) {
        param.result = result;
        param.get_conf_info_result = getConfInfoResult;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public ConfInfoResult get_conf_info_result;
    }

    /**
     * A conference and its attendees.
     */
    public static class ConfInfoResult {
        private ConfctrlConfListInfo confListInfo;
        private List<ConfctrlAttendee> attendee;

        public ConfInfoResult(ConfctrlConfListInfo confListInfo, List<ConfctrlAttendee> attendee) {
            this.confListInfo = confListInfo;
            this.attendee = attendee;
        }

        public ConfctrlConfListInfo getConfListInfo() {
            return confListInfo;
        }

        public List<ConfctrlAttendee> getAttendee() {
            return attendee;
        }
    }
}
