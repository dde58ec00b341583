/*
 * Holds the reply to creating a group or changing its members. From a ManageGroupAck, the
 * constructor reads the status, description, group id, capacity and failed-account string. The
 * group name, type and member list are never read from the message and stay null or 0 until set.
 */
package com.huawei.data;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ManageGroupAck;
import java.util.List;

/**
 * The answer to creating a group or changing its members.
 */
public class ManageGroupResp extends BaseResponseData
{
    private static final long serialVersionUID = 16134834373534643L;

    private String groupId;

    private String groupName;

    private int groupType;

    private List<PersonalContact> members;

    private int capacity;

    private String failedList;

    /**
     * Takes the status, group id, capacity and the accounts that could not be added from the server's ack.
     */
    public ManageGroupResp(BaseMsg msg)
    {
        super(msg);
        // Other message types leave every field, including status and desc, as the base
        // constructor left them.
        if (msg instanceof ManageGroupAck)
        {
            ManageGroupAck ack = (ManageGroupAck) msg;
            // Mapped by the overload that also takes ResponseCodeHandler.ServerType.MAA, not by
            // the one-argument form used by the invite and leave replies.
            status = ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval());
            desc = ack.getDesc();
            groupId = ack.getGroupID();
            capacity = ack.getCapacity();
            failedList = ack.getFailedList();
        }
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public List<PersonalContact> getMembers()
    {
        return members;
    }

    public void setMembers(List<PersonalContact> members)
    {
        // Stores the caller's list itself, so later changes to that list show through getMembers.
        this.members = members;
    }

    public int getCapacity()
    {
        return capacity;
    }

    public void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }

    public String getFailedList()
    {
        return failedList;
    }

    public void setFailedList(String failedList)
    {
        this.failedList = failedList;
    }
}
