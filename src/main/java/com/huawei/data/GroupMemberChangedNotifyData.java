/*
 * Carries the details of a group-member change: the changed contact, the group's id and type, and
 * an id, name and type string. The constructor only hands the message to the base class, so every
 * field here is filled afterwards through its setter. Reads before that give null or 0.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A change of a group's member that the server tells of.
 */
public class GroupMemberChangedNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 944567535337692530L;

    private ConstGroupContact contact;

    private String groupId;

    private int groupType;

    private String id;

    private String name;

    private String type;

    public GroupMemberChangedNotifyData(BaseMsg msg)
    {
        // Nothing is read from msg here, so callers must set the fields themselves.
        super(msg);
    }

    public ConstGroupContact getContact()
    {
        return contact;
    }

    public void setContact(ConstGroupContact contact)
    {
        this.contact = contact;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
