/*
 * Extends the temporary-group admin notify with the values read from its body: the group name, the
 * department flag, the compere and the participant list. Each is held in a plain settable field
 * for the app to read.
 */
package com.huawei.message;

import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;
import com.huawei.message.common.Participant;

import java.util.List;

/**
 * A note of a temporary group's admin, with what the app reads from its body: the group, its
 * compere and participants.
 */
public class CustomTempGroupAdminMsgNotify extends TempGroupAdminMsgNotify
{
    private static final long serialVersionUID = 999242041139058897L;

    private String compereAccount;

    private String compereName;

    private String groupName;

    /**
     * Kept as a string, not a boolean, so its value is passed on as it was received.
     */
    private String isDept;

    /**
     * The setter stores the caller's list itself, so later changes to that list show here too.
     */
    private List<Participant> participants;

    /**
     * Stored apart from participants; nothing here keeps it equal to the list's size.
     */
    private int totalCount;

    public String getCompereAccount()
    {
        return compereAccount;
    }

    public void setCompereAccount(String compereAccount)
    {
        this.compereAccount = compereAccount;
    }

    public String getCompereName()
    {
        return compereName;
    }

    public void setCompereName(String compereName)
    {
        this.compereName = compereName;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getIsDept()
    {
        return isDept;
    }

    public void setIsDept(String isDept)
    {
        this.isDept = isDept;
    }

    public List<Participant> getParticipants()
    {
        return participants;
    }

    public void setParticipants(List<Participant> participants)
    {
        this.participants = participants;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }
}
