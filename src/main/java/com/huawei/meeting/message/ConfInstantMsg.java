package com.huawei.meeting.message;

/**
 * A chat message that the user sends in a data conference.
 */
public class ConfInstantMsg extends ConfInstantNotifyMsg
{
    /**
     * It adds nothing to the notify, so only the class tells a sent message from a received one.
     */
    public ConfInstantMsg(int msgType, String groupId, long userId, int length, String content, String nickName)
    {
        super(msgType, groupId, userId, length, content, nickName);
    }
}
