/*
 * Adds the server's message id and time to the base response of a sent chat message; both are set
 * after construction.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to a sent chat message: the server's message id and time.
 */
public class ChatResp extends BaseResponseData
{
    private static final long serialVersionUID = 580446494166556166L;

    private String msgId;

    /**
     * Kept as the long given to setUtcTime, and 0 until then.
     */
    private long utcTime;

    public ChatResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getMsgId()
    {
        return msgId;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    public long getUtcTime()
    {
        return utcTime;
    }

    public void setUtcTime(long utcTime)
    {
        this.utcTime = utcTime;
    }
}
