package com.huawei.meeting.common;

/**
 * The result of pinging a list of servers: 0 and the server that answered, or -1.
 */
public class PingServerResult
{
    /**
     * Starts as failed with an empty server, so a result never set reads as failed.
     */
    private int result = -1;

    private String server = "";

    public void setResult(int result)
    {
        this.result = result;
    }

    public boolean isSuccess()
    {
        return result == 0;
    }

    public String getServer()
    {
        return server;
    }

    public void setServer(String server)
    {
        this.server = server;
    }
}
