package com.huawei.meeting.data;

import java.io.Serializable;

/**
 * The response to a request of the meeting HTTP SDK, matched to its request by id.
 */
public class BaseHttpResponseData implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Protected so that subclasses can set it; it ties the response to its request.
     */
    protected String id;

    private String content;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
