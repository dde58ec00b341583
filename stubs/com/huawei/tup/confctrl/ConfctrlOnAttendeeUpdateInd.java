// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Notify: one video conference attendee changed.
 */
public class ConfctrlOnAttendeeUpdateInd {
    public String description = "attendee update ind";
    public Param param = new Param();

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int handle;
        public int attendee_update;
        public AttendeeData attendee_data;
    }

    /**
     * A video conference attendee's flags as the indication carries them (1 means yes).
     */
    public static class AttendeeData {
        private int m;
        private int t;
        private String name;
        private String number;
        private int type;
        private int chair;
        private int mute;
        private int localMute;
        private int silent;
        private int reqtalk;
        private int isPstn;
        private int isUsed;
        private int joinConf;
        private int unjoinReason;
        private int autobroad;
        private int autobroadSeq;
        private int autoview;
        private int autoviewSeq;
        private int hasRefresh;
        private int getName;
        private int getNumber;
        private int tpmAin;
        private int siteNum;
        private int screenNum;

        public int getM() {
            return m;
        }

        public int getT() {
            return t;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public int getType() {
            return type;
        }

        public int getChair() {
            return chair;
        }

        public int getMute() {
            return mute;
        }

        public int getLocalMute() {
            return localMute;
        }

        public int getSilent() {
            return silent;
        }

        public int getReqtalk() {
            return reqtalk;
        }

        public int getIsPstn() {
            return isPstn;
        }

        public int getIsUsed() {
            return isUsed;
        }

        public int getJoinConf() {
            return joinConf;
        }

        public int getUnjoinReason() {
            return unjoinReason;
        }

        public int getAutobroad() {
            return autobroad;
        }

        public int getAutobroadSeq() {
            return autobroadSeq;
        }

        public int getAutoview() {
            return autoview;
        }

        public int getAutoviewSeq() {
            return autoviewSeq;
        }

        public int getHasRefresh() {
            return hasRefresh;
        }

        public int getGetName() {
            return getName;
        }

        public int getGetNumber() {
            return getNumber;
        }

        public int getTpmAin() {
            return tpmAin;
        }

        public int getSiteNum() {
            return siteNum;
        }

        public int getScreenNum() {
            return screenNum;
        }
    }
}
