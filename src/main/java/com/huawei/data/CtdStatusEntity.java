/*
 * Holds a click-to-dial call id and a short status code as a serializable bean with plain
 * accessors and no validation; both are 0 until set.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * The state of a click-to-dial call.
 */
public class CtdStatusEntity implements Serializable
{
    private static final long serialVersionUID = 366634019257661278L;

    private int callId;

    private short status;

    public int getCallId()
    {
        return callId;
    }

    public void setCallId(int callId)
    {
        this.callId = callId;
    }

    public short getStatus()
    {
        return status;
    }

    public void setStatus(short status)
    {
        this.status = status;
    }
}
