package com.huawei.meeting;

/**
 * A chat group's member change.
 */
public class ConfExtendChatGroupUserMsg extends ConfExtendMsg
{
    private int groupId;

    /**
     * Set by the caller, not read from the notify's XML.
     */
    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }
}
