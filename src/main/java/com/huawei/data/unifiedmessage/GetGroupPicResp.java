/*
 * Holds the answer to a group-picture request: a group id, a group type and one string of member
 * heads. All three stay at their defaults (null, 0 and null) until set. The constructor only
 * passes the message to the base class.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The head pictures of a group's members, for the group's picture.
 */
public class GetGroupPicResp extends BaseResponseData
{
    private static final long serialVersionUID = 924258607274669768L;

    private String groupId;

    /**
     * Stays 0 until setGroupType is called, so 0 can mean "not set" as well as a real type.
     */
    private int groupType;

    private String heads;

    public GetGroupPicResp(BaseMsg msg)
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

    public String getHeads()
    {
        return heads;
    }

    public void setHeads(String heads)
    {
        this.heads = heads;
    }
}
