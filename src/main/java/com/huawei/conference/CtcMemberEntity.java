package com.huawei.conference;

import com.huawei.contacts.PersonalContact;

/**
 * A conference member as the conference control code of this version names it: the member entity
 * of com.huawei.data, with the member's eSpace account named ctcEspaceNumber, the member's user and
 * media types, and whether the member is called in automatically.
 */
public class CtcMemberEntity extends com.huawei.data.CtcMemberEntity
{
    private static final long serialVersionUID = 1L;

    private int userType;

    private int userMediaType;

    /**
     * New members are called in automatically unless this is set to false.
     */
    private boolean isAutoInvite = true;

    /**
     * Same value as the parent's eSpace number, so setting it under either name changes both.
     */
    public String getCtcEspaceNumber()
    {
        return getEspaceNumber();
    }

    public void setCtcEspaceNumber(String ctcEspaceNumber)
    {
        setEspaceNumber(ctcEspaceNumber);
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public void setUserMediaType(int userMediaType)
    {
        this.userMediaType = userMediaType;
    }

    public void setIsAutoInvite(boolean isAutoInvite)
    {
        this.isAutoInvite = isAutoInvite;
    }

    public boolean isSelf()
    {
        // Compares the member's account with the signed-in user's account.
        return PersonalContact.isSelf(getEspaceNumber());
    }
}
