/*
 * Holds a message id, a message tag number and a peer; the constructor reads none of them, so
 * callers fill all three through the setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The note that messages were read on another terminal.
 */
public class MarkReadMessageNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 768813095187038278L;

    private String messageId;

    private int msgTag;

    private String peer;

    public MarkReadMessageNotifyData(BaseMsg msg)
    {
        // Until set, messageId and peer are null and msgTag is 0.
        super(msg);
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public int getMsgTag()
    {
        return msgTag;
    }

    public void setMsgTag(int msgTag)
    {
        this.msgTag = msgTag;
    }

    public String getPeer()
    {
        return peer;
    }

    public void setPeer(String peer)
    {
        this.peer = peer;
    }
}
