package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to an invitation into a group.
 */
public class InviteToGroupResp extends BaseResponseData
{
    private static final long serialVersionUID = 550539202136493863L;

    private String destAccount;

    private String failedList;

    private String groupId;

    private int groupType;

    private int joinFlag;

    private String user;

    public InviteToGroupResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getDestAccount()
    {
        return destAccount;
    }

    public void setDestAccount(String destAccount)
    {
        this.destAccount = destAccount;
    }

    public String getFailedList()
    {
        return failedList;
    }

    public void setFailedList(String failedList)
    {
        this.failedList = failedList;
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

    public int getJoinFlag()
    {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag)
    {
        this.joinFlag = joinFlag;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }
}
