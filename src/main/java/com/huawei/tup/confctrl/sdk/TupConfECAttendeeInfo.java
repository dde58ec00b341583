/*
 * Extends the base attendee with name, contact details, account ID, role, type, mute state, hand
 * state, participant ID and status. Every field has a setter, while quiet, handup, isSelf,
 * participantId and status have no getter.
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlAttendeeType;
import com.huawei.tup.confctrl.ConfctrlConfRole;
import com.huawei.tup.confctrl.ConfctrlParticipantStatus;

/**
 * An attendee of a voice or data conference.
 */
public class TupConfECAttendeeInfo extends TupConfBaseAttendeeInfo {
    private String name;
    private String sms;
    private String email;
    private String acountId;
    /**
     * role and type are enum-typed fields that stay null until setRole or setType runs, since the
     * class has no constructor that sets them.
     */
    private ConfctrlConfRole role;
    private ConfctrlAttendeeType type;
    private boolean mute;
    /**
     * quiet and handup are booleans that stay false until their setters run; nothing in this class
     * reads them back.
     */
    private boolean quiet;
    private boolean handup;
    /**
     * Kept as an int, not a boolean, and zero until setIsSelf is called; this class gives its
     * values no meaning.
     */
    private int isSelf;
    private String participantId;
    private ConfctrlParticipantStatus status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAcountId() {
        return acountId;
    }

    public void setAcountId(String acountId) {
        this.acountId = acountId;
    }

    public ConfctrlConfRole getRole() {
        return role;
    }

    public void setRole(ConfctrlConfRole role) {
        this.role = role;
    }

    public ConfctrlAttendeeType getType() {
        return type;
    }

    public void setType(ConfctrlAttendeeType type) {
        this.type = type;
    }

    public boolean isMute() {
        return mute;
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

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setStatus(ConfctrlParticipantStatus status) {
        this.status = status;
    }
}
