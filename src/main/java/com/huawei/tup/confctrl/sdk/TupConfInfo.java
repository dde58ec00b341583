/*
 * Stores the details of one conference: ID, subject, URIs, passwords, access number, cycle
 * conference ID, times, scheduler, state, size, SVC fields and status. Every field has a setter
 * and none has a getter, so nothing in this class reads a value back once it is set.
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlConfState;
import com.huawei.tup.confctrl.ConfctrlOnAttendeeListUpdateInd;

/**
 * A conference as the SDK keeps it.
 */
public class TupConfInfo {
    private String confID;
    private String subject;
    private String groupUri;
    private int mediaType;
    private String confUri;
    private String dateConfUri;
    private String dataConfRandom;
    /**
     * password, chairmanPwd and guestPwd are three separate strings, each set by its own setter
     * with no link between them.
     */
    private String password;
    private String chairmanPwd;
    private String guestPwd;
    private String accessNumber;
    private String cycleConfId;
    /**
     * startTime and endTime are plain strings stored as given, with no parsing and no check that
     * the end follows the start.
     */
    private String startTime;
    private String endTime;
    private String scheduserName;
    private String scheduserNumber;
    private ConfctrlConfState confState;
    /**
     * Set as given; nothing here checks it against any attendee count.
     */
    private int size;
    /**
     * An int, not a boolean, and zero until setIsSvcConf runs; this class gives its values no
     * meaning.
     */
    private int isSvcConf;
    private String svcLable;
    /**
     * Nothing keeps svcLableCount in step with svcLable; each is set on its own.
     */
    private int svcLableCount;
    /**
     * Uses the nested ConfStatus type of ConfctrlOnAttendeeListUpdateInd and sits beside the
     * separate confState enum; the two have different setters, and nothing here makes them agree.
     */
    private ConfctrlOnAttendeeListUpdateInd.ConfStatus confStatusInfo;

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setConfUri(String confUri) {
        this.confUri = confUri;
    }

    public void setDateConfUri(String dateConfUri) {
        this.dateConfUri = dateConfUri;
    }

    public void setDataConfRandom(String dataConfRandom) {
        this.dataConfRandom = dataConfRandom;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setCycleConfId(String cycleConfId) {
        this.cycleConfId = cycleConfId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    public void setScheduserNumber(String scheduserNumber) {
        this.scheduserNumber = scheduserNumber;
    }

    public void setConfState(ConfctrlConfState confState) {
        this.confState = confState;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setIsSvcConf(int isSvcConf) {
        this.isSvcConf = isSvcConf;
    }

    public void setSvcLable(String svcLable) {
        this.svcLable = svcLable;
    }

    public void setSvcLableCount(int svcLableCount) {
        this.svcLableCount = svcLableCount;
    }

    public void setConfStatusInfo(ConfctrlOnAttendeeListUpdateInd.ConfStatus confStatusInfo) {
        this.confStatusInfo = confStatusInfo;
    }
}
