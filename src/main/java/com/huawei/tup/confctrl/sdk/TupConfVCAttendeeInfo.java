/*
 * Adds to the base attendee record the state of one video-conference site: its name and role,
 * counts such as sites and screens, join status, and a set of on-off flags. Each field here is
 * written only through its own setter, which stores the value as given, with no checks or
 * conversion; the class declares no getters.
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlConfRole;

/**
 * An attendee of a video conference.
 */
public class TupConfVCAttendeeInfo extends TupConfBaseAttendeeInfo {
    private String siteName;
    /**
     * Role comes from the conference control library; setRole also stores null.
     */
    private ConfctrlConfRole role;
    private int lineType;
    private int siteNum;
    private int screenNum;
    /**
     * Join state and its reason are plain ints; any value the caller passes is kept.
     */
    private int joinConf;
    private int unjoinReason;
    /**
     * An int, unlike the boolean mute flag below; the two are set separately and nothing here
     * keeps them in step.
     */
    private int isLocalMute;
    private int autoViewSeq;
    private int autoBroadSeq;
    private boolean mute;
    private boolean quiet;
    private boolean handup;
    private boolean pstn;
    private boolean used;
    private boolean autoView;
    private boolean autoBroad;
    private boolean hasRefresh;
    private boolean tpMain;
    /**
     * getName and getNumber are boolean fields, not accessors; setGetName and setGetNumber write
     * them.
     */
    private boolean getName;
    private boolean getNumber;

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setRole(ConfctrlConfRole role) {
        this.role = role;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setSiteNum(int siteNum) {
        this.siteNum = siteNum;
    }

    public void setScreenNum(int screenNum) {
        this.screenNum = screenNum;
    }

    public void setJoinConf(int joinConf) {
        this.joinConf = joinConf;
    }

    public void setUnjoinReason(int unjoinReason) {
        this.unjoinReason = unjoinReason;
    }

    public void setIsLocalMute(int isLocalMute) {
        this.isLocalMute = isLocalMute;
    }

    public void setAutoViewSeq(int autoViewSeq) {
        this.autoViewSeq = autoViewSeq;
    }

    public void setAutoBroadSeq(int autoBroadSeq) {
        this.autoBroadSeq = autoBroadSeq;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public void setPstn(boolean pstn) {
        this.pstn = pstn;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setAutoView(boolean autoView) {
        this.autoView = autoView;
    }

    public void setAutoBroad(boolean autoBroad) {
        this.autoBroad = autoBroad;
    }

    public void setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
    }

    public void setTpMain(boolean tpMain) {
        this.tpMain = tpMain;
    }

    public void setGetName(boolean getName) {
        this.getName = getName;
    }

    public void setGetNumber(boolean getNumber) {
        this.getNumber = getNumber;
    }
}
