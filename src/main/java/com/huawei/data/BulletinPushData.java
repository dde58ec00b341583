/*
 * Holds the message id and title of a pushed bulletin, on top of the base response data built from
 * the message.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A bulletin that the server pushed.
 */
public class BulletinPushData extends BaseResponseData
{
    private static final long serialVersionUID = 67234490383492229L;

    /**
     * Both fields stay null until their setters are called, since the constructor fills only the
     * base part.
     */
    private String messageId;

    private String title;

    public BulletinPushData(BaseMsg msg)
    {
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

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
