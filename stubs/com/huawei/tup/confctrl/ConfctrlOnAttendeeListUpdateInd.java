// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * Notify: the attendees of a conference and their states.
 */
public class ConfctrlOnAttendeeListUpdateInd {
    public String description = "attendee list update ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public ConfStatus conf_status;
    }

    /**
     * The attendee list of a conference and why it was sent.
     */
    public static class ConfStatus {
        private int updateType;
        private List<ConfctrlParticipant> participants;

        public ConfStatus(int updateType, List<ConfctrlParticipant> participants) {
            this.updateType = updateType;
            this.participants = participants;
        }

        public int getUpdateType() {
            return updateType;
        }

        public List<ConfctrlParticipant> getParticipants() {
            return participants;
        }
    }
}
