// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: the conference room of a conference.
 */
public class ConfctrlOnConfhallListInd {
    public String description = "confhall list ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public ConfRoomInfo confroom_info;
    }

    /**
     * A conference room's access number and name.
     */
    public static class ConfRoomInfo {
        private String confAccessNumber;
        private String confName;

        public String getConfAccessNumber() {
            return confAccessNumber;
        }

        public String getConfName() {
            return confName;
        }
    }
}
