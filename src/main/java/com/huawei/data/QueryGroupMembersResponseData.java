/*
 * Names the group whose members were queried, by id and type. The message goes only to the base
 * class, and both fields come from setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to a query of a group's members.
 */
public class QueryGroupMembersResponseData extends BaseResponseData
{
    private static final long serialVersionUID = 963998492853662853L;

    private String groupId;

    private int groupType;

    public QueryGroupMembersResponseData(BaseMsg msg)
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
}
