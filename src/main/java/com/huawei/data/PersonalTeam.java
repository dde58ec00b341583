package com.huawei.data;

import com.huawei.contacts.PersonalContact;
import com.huawei.dao.DbEncryptionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A team of the user's contacts, and the contacts in it.
 */
public class PersonalTeam implements Serializable
{
    private static final long serialVersionUID = 8863016217616446592L;

    private String teamId;

    private String teamName;

    /**
     * The team's place in the list, -1 while it has none.
     */
    private int teamIndex = -1;

    /**
     * The list is final and created with the team, so it is never null. Contacts are added or
     * removed through getContactList.
     */
    private final List<PersonalContact> contactList = new ArrayList<PersonalContact>();

    public String getTeamId()
    {
        return teamId;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    /**
     * @param encrypted whether the name is as the database keeps it
     */
    public void setTeamName(String teamName, boolean encrypted)
    {
        this.teamName = encrypted ? DbEncryptionHelper.unEncrypt(teamName) : teamName;
    }

    public int getTeamIndex()
    {
        return teamIndex;
    }

    public void setTeamIndex(int teamIndex)
    {
        this.teamIndex = teamIndex;
    }

    /**
     * @return the contacts of the team (the list itself)
     */
    public List<PersonalContact> getContactList()
    {
        return contactList;
    }

    public int getSize()
    {
        return contactList.size();
    }

    /**
     * @return how many of the team's contacts are online
     */
    public int getOnline()
    {
        // The count is taken anew from the list on each call, so it follows every change. The list
        // must hold no null contact, because isOnline is called on each one.
        int n = 0;
        for (PersonalContact c : contactList)
        {
            if (c.isOnline())
            {
                n++;
            }
        }
        return n;
    }
}
