/*
 * Holds one conference's summary as a mutable bean: identifiers, a title, two passwords, an access
 * number, two secure conference ids, begin and end times, the chairman's name, and three
 * MeetingType enums for type, status and the caller's role. Each field is reached only through its
 * getter and setter, and no setter checks or converts its argument, so null or any text is stored
 * as given. The constructor seeds the three enum fields, while every String starts null.
 * QueryConfListResponseData carries a list of these in its confs field.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

import java.io.Serializable;

/**
 * Basic information about a conference
 */
public class ConfBasicInfo implements Serializable {
    /**
     * Version stamp that Java serialization compares when reading an object back; changing it
     * makes objects written under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 618743492248963360L;
    private MeetingType.Conf_Type mtg_type;
    private String mtg_id;
    private String mtg_key;
    private String mtg_title;
    private String chairmanpasswd;
    private String participantpasswd;
    private String access_number;
    private String chairmansecureconfid;
    private String participantsecureconfid;
    /**
     * Begin and end times are raw strings that nothing here parses, so no format is enforced and
     * nothing checks that endtime falls after begintime; a caller comparing them must parse both
     * first.
     */
    private String begintime;
    private String endtime;
    private String chairmanName;
    private MeetingType.MeetingConfStatus confstatus;
    private MeetingType.MeetingUserRole user_role;

    /**
     * A new instance reads as an Instant conference with status BOOK_CONFFAILED and role
     * PARTICIPANT, so an object that is never filled in does not report a successful booking;
     * whoever fills it must call setConfstatus to report anything else. ConfDetailInfo starts the
     * other way, at BOOK_SUCCESS.
     */
    public ConfBasicInfo() {
        super();
        this.mtg_type = MeetingType.Conf_Type.Instant;
        this.confstatus = MeetingType.MeetingConfStatus.BOOK_CONFFAILED;
        this.user_role = MeetingType.MeetingUserRole.PARTICIPANT;
    }

    public MeetingType.Conf_Type getMtg_type() {
        return mtg_type;
    }

    public void setMtg_type(MeetingType.Conf_Type mtg_type) {
        this.mtg_type = mtg_type;
    }

    public String getMtg_id() {
        return mtg_id;
    }

    public void setMtg_id(String mtg_id) {
        this.mtg_id = mtg_id;
    }

    public String getMtg_key() {
        return mtg_key;
    }

    public void setMtg_key(String mtg_key) {
        this.mtg_key = mtg_key;
    }

    public String getMtg_title() {
        return mtg_title;
    }

    public void setMtg_title(String mtg_title) {
        this.mtg_title = mtg_title;
    }

    public String getChairmanpasswd() {
        return chairmanpasswd;
    }

    public void setChairmanpasswd(String chairmanpasswd) {
        this.chairmanpasswd = chairmanpasswd;
    }

    public String getParticipantpasswd() {
        return participantpasswd;
    }

    public void setParticipantpasswd(String participantpasswd) {
        this.participantpasswd = participantpasswd;
    }

    public String getAccess_number() {
        return access_number;
    }

    public void setAccess_number(String access_number) {
        this.access_number = access_number;
    }

    public String getChairmansecureconfid() {
        return chairmansecureconfid;
    }

    public void setChairmansecureconfid(String chairmansecureconfid) {
        this.chairmansecureconfid = chairmansecureconfid;
    }

    public String getParticipantsecureconfid() {
        return participantsecureconfid;
    }

    public void setParticipantsecureconfid(String participantsecureconfid) {
        this.participantsecureconfid = participantsecureconfid;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public MeetingType.MeetingConfStatus getConfstatus() {
        return confstatus;
    }

    public void setConfstatus(MeetingType.MeetingConfStatus confstatus) {
        this.confstatus = confstatus;
    }

    public MeetingType.MeetingUserRole getUser_role() {
        return user_role;
    }

    public void setUser_role(MeetingType.MeetingUserRole user_role) {
        this.user_role = user_role;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, with null Strings shown as the text null
        // and enums rendered through their own toString; for a fresh object, mtg_id through
        // chairmanName all print null.
        return "ConfBasicInfo [mtg_type=" + mtg_type + ", mtg_id=" + mtg_id + ", mtg_key=" + mtg_key + ", mtg_title=" + mtg_title
                + ", chairmanpasswd=" + chairmanpasswd + ", participantpasswd=" + participantpasswd + ", access_number=" + access_number
                + ", chairmansecureconfid=" + chairmansecureconfid + ", participantsecureconfid=" + participantsecureconfid
                + ", begintime=" + begintime + ", endtime=" + endtime + ", chairmanName=" + chairmanName + ", confstatus="
                + confstatus + ", user_role=" + user_role + "]";
    }

}
