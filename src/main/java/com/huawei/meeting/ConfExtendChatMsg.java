package com.huawei.meeting;

/**
 * A chat message of the conference.
 */
public class ConfExtendChatMsg extends ConfExtendMsg
{
    private byte[] msgInfo;

    /**
     * Keeps the given array itself, not a copy.
     */
    public void setMsgInfo(byte[] msgInfo)
    {
        this.msgInfo = msgInfo;
    }
}
