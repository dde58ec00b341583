package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to leaving a group, or the note that the user was taken out of one.
 */
public class LeaveGroupResp extends BaseResponseData
{
    private static final long serialVersionUID = 304281879990612499L;

    private String destAccount;

    private String groupId;

    private int groupType;

    private int leaveFlag;

    public LeaveGroupResp(BaseMsg msg)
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

    public int getLeaveFlag()
    {
        return leaveFlag;
    }

    public void setLeaveFlag(int leaveFlag)
    {
        this.leaveFlag = leaveFlag;
    }
}
