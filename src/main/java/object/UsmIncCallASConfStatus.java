/*
 * Holds the fields of a conference status notification, on top of what Conf holds: the access
 * number, cycle type, length, lock and media states, start time, state and subject, plus strings
 * for listening, mute, speaking and hands. The class has only setters, so the values are filled in
 * by whoever builds the notification and read through Conf or by code outside it. The conference
 * id itself is kept by Conf.
 */
package object;

/**
 * Conference notify: the state of a conference on the application server.
 */
public class UsmIncCallASConfStatus extends Conf {
    private String confAccessNumber;
    private int confCyCleType;
    private int confLength;
    private int confLockState;
    private int confMedia;
    private int confMediaStatus;
    /**
     * An int as received; no unit conversion is done here.
     */
    private int confStartTime;
    private int confState;
    private String confSubject;
    /**
     * These four are kept as strings as received, not as flags.
     */
    private String canListen;
    private String mute;
    private String speaking;
    private String handsState;

    public void setConfAccessNumber(String confAccessNumber) {
        this.confAccessNumber = confAccessNumber;
    }

    public void setConfCyCleType(int confCyCleType) {
        this.confCyCleType = confCyCleType;
    }

    public void setConfLength(int confLength) {
        this.confLength = confLength;
    }

    public void setConfLockState(int confLockState) {
        this.confLockState = confLockState;
    }

    public void setConfMedia(int confMedia) {
        this.confMedia = confMedia;
    }

    public void setConfMediaStatus(int confMediaStatus) {
        this.confMediaStatus = confMediaStatus;
    }

    public void setConfStartTime(int confStartTime) {
        this.confStartTime = confStartTime;
    }

    public void setConfState(int confState) {
        this.confState = confState;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    /**
     * Spelled setConfID here and handed to Conf's setConfId, so both names set the same id.
     */
    public void setConfID(int confId) {
        setConfId(confId);
    }

    public void setCanListen(String canListen) {
        this.canListen = canListen;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public void setSpeaking(String speaking) {
        this.speaking = speaking;
    }

    public void setHandsState(String handsState) {
        this.handsState = handsState;
    }
}
