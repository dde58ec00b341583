/*
 * Holds the server's reply to inviting accounts into a group. The constructor fills only the
 * inherited status and description, and only when it is given a JoinGroupAck. The target account,
 * failed list, group id and type, join flag and user are all left for callers to set through the
 * setters.
 */
package com.huawei.data;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.JoinGroupAck;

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

    /**
     * Takes the status and its description from the server's ack.
     */
    public InviteToGroupResp(BaseMsg msg)
    {
        super(msg);
        // Any other message type leaves status and desc as the base constructor set them.
        if (msg instanceof JoinGroupAck)
        {
            // The raw return value is translated by ResponseCodeHandler, so status holds the
            // mapped code rather than the server's number.
            status = ResponseCodeHandler.getResponseCode(((JoinGroupAck) msg).getRetval());
            desc = ((JoinGroupAck) msg).getDesc();
        }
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
