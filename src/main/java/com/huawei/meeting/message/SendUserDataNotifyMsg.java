package com.huawei.meeting.message;

/**
 * Data that a data conference member sent to the others.
 */
public class SendUserDataNotifyMsg
{
    private long userId;

    /**
     * There are setters only. The array is held as given, not copied.
     */
    private byte[] data;

    private int msgType;

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }
}
