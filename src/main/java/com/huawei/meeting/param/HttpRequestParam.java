package com.huawei.meeting.param;

import com.huawei.meeting.common.MeetingType;

/**
 * One request of the meeting HTTP SDK: where it goes, how, and its id and type to match the response.
 */
public class HttpRequestParam
{
    /**
     * Only id has a setter. As far as this class goes, the others stay null, 0 or false.
     */
    private String id;

    private MeetingType.HttpRequestType requestType;

    private String ipAddress;

    private int port;

    private int tls_mode;

    private String method;

    private String url;

    /**
     * This is false unless filled in, and the class gives no way to set it.
     */
    private boolean syncSend;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public MeetingType.HttpRequestType getRequestType()
    {
        return requestType;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public int getPort()
    {
        return port;
    }

    public int getTls_mode()
    {
        return tls_mode;
    }

    public String getMethod()
    {
        return method;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isSyncSend()
    {
        return syncSend;
    }
}
