/*
 * Holds a request to join a group the user owns: the group's id and type, two names and the owner.
 * Every field is filled by setters after construction. Two extra getters give the same data under
 * other names.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A request to join a group that the user owns.
 */
public class RequestJoinInGroupNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 103355404798462612L;

    private String groupId;

    private int groupType;

    /**
     * The name and the native name are separate fields; neither is filled from the other.
     */
    private String name;

    private String nativeName;

    private String owner;

    public RequestJoinInGroupNotifyData(BaseMsg msg)
    {
        super(msg);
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNativeName()
    {
        return nativeName;
    }

    public void setNativeName(String nativeName)
    {
        this.nativeName = nativeName;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * @return the id of the group
     */
    public String getId()
    {
        return groupId;
    }

    /**
     * @return the name of the one who asks to join
     */
    public String getOwnerName()
    {
        return nativeName;
    }
}
