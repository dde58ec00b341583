/*
 * Holds one chat message as an immutable value: the constructor fixes all six fields, and only the
 * content can be read back.
 */
package com.huawei.meeting.message;

/**
 * A chat message of a data conference.
 */
public class ConfInstantNotifyMsg
{
    private final int msgType;

    private final String groupId;

    private final long userId;

    private final int length;

    private final String content;

    private final String nickName;

    public ConfInstantNotifyMsg(int msgType, String groupId, long userId, int length, String content,
        String nickName)
    {
        this.msgType = msgType;
        this.groupId = groupId;
        this.userId = userId;
        this.length = length;
        this.content = content;
        this.nickName = nickName;
    }

    public String getContent()
    {
        return content;
    }

    @Override
    public String toString()
    {
        // Leaves the content out, so a logged message shows who sent what length to which group
        // but not the text itself.
        return "ConfInstantNotifyMsg [msgType=" + msgType + ", groupId=" + groupId + ", userId=" + userId
            + ", length=" + length + ", nickName=" + nickName + "]";
    }
}
