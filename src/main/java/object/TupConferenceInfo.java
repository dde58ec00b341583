/*
 * Holds a local conference's state, entity, subject, maximum and current user counts and its user
 * list, all filled through setters.
 */
package object;

import common.TupConferenceUser;
import java.util.List;

/**
 * A local conference and its users.
 */
public class TupConferenceInfo {
    private int state;
    private String entity;
    private String subject;
    private int maxusercount;
    private int curusercount;
    private List<TupConferenceUser> user;

    public void setState(int state) {
        this.state = state;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMaxusercount(int maxusercount) {
        this.maxusercount = maxusercount;
    }

    public void setCurusercount(int curusercount) {
        this.curusercount = curusercount;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to it show
     * here.
     */
    public void setUser(List<TupConferenceUser> user) {
        this.user = user;
    }
}
