/*
 * Holds the reply to leaving a group. The constructor sets the inherited status and description,
 * and only from a LeaveGroupAck. The target account, group id and type, and leave flag are set by
 * callers through the setters.
 */
package com.huawei.data;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.LeaveGroupAck;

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

    /**
     * Takes the status and its description from the server's ack.
     */
    public LeaveGroupResp(BaseMsg msg)
    {
        super(msg);
        // For any other message type, status and desc keep what the base constructor gave them.
        if (msg instanceof LeaveGroupAck)
        {
            // The ack's return value passes through ResponseCodeHandler, so status stores the
            // mapped code and not the raw number.
            status = ResponseCodeHandler.getResponseCode(((LeaveGroupAck) msg).getRetval());
            desc = ((LeaveGroupAck) msg).getDesc();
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
