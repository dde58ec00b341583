/*
 * Holds the four strings of a click-to-dial request as a plain serializable bean. Each field has a
 * getter and setter with no checks, so any field may be null until it is set.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A click-to-dial call: who calls, from which number to which.
 */
public class CtdData implements Serializable
{
    /**
     * Changing this value stops instances that were serialized earlier from being read back.
     */
    private static final long serialVersionUID = 6503603957496193L;

    private String callNumber;

    private String oppoNumber;

    private String subscribeNumber;

    private String user;

    public String getCallNumber()
    {
        return callNumber;
    }

    public void setCallNumber(String callNumber)
    {
        this.callNumber = callNumber;
    }

    public String getOppoNumber()
    {
        return oppoNumber;
    }

    public void setOppoNumber(String oppoNumber)
    {
        this.oppoNumber = oppoNumber;
    }

    public String getSubscribeNumber()
    {
        return subscribeNumber;
    }

    public void setSubscribeNumber(String subscribeNumber)
    {
        this.subscribeNumber = subscribeNumber;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }
}
