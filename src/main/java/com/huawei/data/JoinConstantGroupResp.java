/*
 * Describes a group join, either as a reply or as a notification: the group's id, name and type, a
 * message id, and two flags, autoJoin and self. Nothing is decoded from the message, so every
 * field starts at null, 0 or false and is filled through the setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to a request to join a group, or the server's note that the user joined one.
 */
public class JoinConstantGroupResp extends BaseResponseData
{
    private static final long serialVersionUID = 929652570336825587L;

    private boolean autoJoin;

    private String groupId;

    private String groupName;

    private int groupType;

    private String messageId;

    private boolean self;

    public JoinConstantGroupResp(BaseMsg msg)
    {
        // Only the base class sees msg, so autoJoin and self read false until the setters run.
        super(msg);
    }

    public boolean isAutoJoin()
    {
        return autoJoin;
    }

    public void setAutoJoin(boolean autoJoin)
    {
        this.autoJoin = autoJoin;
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

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public boolean isSelf()
    {
        return self;
    }

    public void setSelf(boolean self)
    {
        this.self = self;
    }
}
