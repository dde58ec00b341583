/*
 * Holds one invitation record in a contacts circle: the sender id, the invite time, a state, a
 * hidden flag, a display name and a local id. saveInviteState turns a stored integer code back
 * into an InviteState, and InviteState.value gives the code to store. equals and hashCode identify
 * an invite by sender id and invite time alone.
 */
package com.huawei.data.circle;

import android.text.TextUtils;

/**
 * 联系人圈子的邀请对象
 * 
 */
public class CircleInvite {
    
    /**
     * Stays -1 until setId is called.
     */
    private int id = -1;
    
    /**
     * Sender id. If it is null or empty, equals returns false for every argument, including the
     * invite itself.
     */
    private String fromID = null;
    
    private long inviteTime = 0;
    
    /**
     * The default is REJECT, the same state that saveInviteState gives for code 0 and for unknown
     * codes.
     */
    private InviteState inviteState = InviteState.REJECT;
    
    private boolean isHide = false;
    
    private String displayName = "";
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getFromId() {
        return fromID;
    }
    
    public void setFromId(String fromID) {
        this.fromID = fromID;
    }
    
    public long getInviteTime() {
        return inviteTime;
    }
    
    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }
    
    public boolean isHide() {
        return isHide;
    }
    
    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }
    
    /**
     * A null set through setDisplayName is returned as "", so callers never get null from this
     * getter.
     */
    public String getDisplayName() {
        if (displayName == null) {
            return "";
        } else {
            return displayName;
        }
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public InviteState getInviteState() {
        return inviteState;
    }
    
    public void setInviteState(InviteState inviteState) {
        this.inviteState = inviteState;
    }
    
    /**
     * Each constant carries the integer code that saveInviteState reads back, so the two mappings
     * must change together.
     */
    public enum InviteState {
        REJECT(0), ACCEPT(1), INVITING(2), INVITED(3);
        
        private int state = 0;
        
        private InviteState(int state) {
            this.state = state;
        }
        
        public int value() {
            return state;
        }
    }
    
    /**
     * Reverses InviteState.value: for example, 2 gives INVITING. Any unknown code, such as 7 or
     * -1, falls back to REJECT instead of leaving the previous state in place.
     */
    public void saveInviteState(int state) {
        switch (state) {
            case 0:
                setInviteState(InviteState.REJECT);
                break;
            
            case 1:
                setInviteState(InviteState.ACCEPT);
                break;
            
            case 2:
                setInviteState(InviteState.INVITING);
                break;
            
            case 3:
                setInviteState(InviteState.INVITED);
                break;
            default:
                setInviteState(InviteState.REJECT);
        }
    }
    
    /**
     * Two invites are equal when fromID and inviteTime both match. The id, state, hide flag and
     * display name are ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CircleInvite)) {
            return false;
        }
        if (TextUtils.isEmpty(fromID)) {
            return false;
        }
        CircleInvite invite = (CircleInvite) object;
        
        boolean time = inviteTime == invite.getInviteTime() ? true : false;
        boolean from = fromID.equals(invite.getFromId()) ? true : false;
        // Both flags are already computed, so the non-short-circuit & gives the same result as &&.
        return time & from;
    }
    
    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits, as Long.hashCode does, and adds the hash of fromID,
        // so invites that are equal under equals hash alike.
        return (int) (inviteTime ^ (inviteTime >>> 32)) + (fromID != null ? fromID.hashCode() : 0);
    }
    
    @Override
    public String toString() {
        return "CircleInvite [id=" + id + ", fromID=" + fromID + ", inviteTime=" + inviteTime + ", inviteState=" + inviteState
                + "]";
    }
}
