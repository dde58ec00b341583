/*
 * Carries a conference-wide admin request on top of AdminMsgParam: conference number, group name,
 * the chairperson's name and number, and a list of existing participants. It holds no logic beyond
 * accessors and a toString that adds the participant list to the superclass text.
 */
package com.huawei.message.param;

import com.huawei.message.common.Participant;

import java.util.List;

/**
 * 管理员会议操作参数
 * 
 */
public class AdminTotalMsgParam extends AdminMsgParam
{
    /**
     * 会议号码
     */
    private String groupid;

    /**
     * 组名
     */
    private String groupName;

    /**
     * 会议主席名称
     */
    private String compereName;

    /**
     * 会议主席的e号
     */
    private String compereESpaceNumber;

    /**
     * 与会者信息列表
     */
    private List<Participant> oldParticipants;

    public String getGroupid()
    {
        return groupid;
    }

    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getCompereName()
    {
        return compereName;
    }

    public void setCompereName(String compereName)
    {
        this.compereName = compereName;
    }

    public String getCompereESpaceNumber()
    {
        return compereESpaceNumber;
    }

    public void setCompereESpaceNumber(String compereESpaceNumber)
    {
        this.compereESpaceNumber = compereESpaceNumber;
    }

    public List<Participant> getOldParticipants()
    {
        return oldParticipants;
    }

    /**
     * Stores the caller's list reference, not a copy, so changes the caller makes to that list
     * later show through getOldParticipants.
     */
    public void setOldParticipants(List<Participant> oldParticipants)
    {
        this.oldParticipants = oldParticipants;
    }

    @Override
    public String toString()
    {
        // Only oldParticipants and the superclass text appear in the output; groupid, groupName,
        // compereName and compereESpaceNumber are not printed.
        return "AdminAddMsgParam [oldParticipants=" + oldParticipants + ", toString()=" + super.toString() + "]";
    }

}
