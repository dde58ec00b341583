/*
 * Holds the answer to a circle request: on top of what the base class reads from the message, it
 * carries a collection of strings and a comment id and topic id. The constructor fills none of
 * these three; they stay null until their setters are called.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.Collection;

/**
 * The answer to a request of the circle (topics and comments).
 */
public class CircleBaseResponseData extends BaseResponseData
{
    private static final long serialVersionUID = 798851702352309704L;

    private Collection<String> obj;

    private String commentId;

    private String topicId;

    /**
     * Only passes the message on to the base class.
     */
    public CircleBaseResponseData(BaseMsg msg)
    {
        super(msg);
    }

    public Collection<String> getObj()
    {
        return obj;
    }

    public void setObj(Collection<String> obj)
    {
        this.obj = obj;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public void setCommentId(String commentId)
    {
        this.commentId = commentId;
    }

    public String getTopicId()
    {
        return topicId;
    }

    public void setTopicId(String topicId)
    {
        this.topicId = topicId;
    }
}
