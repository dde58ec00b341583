package com.huawei.data;

import com.huawei.ecs.mip.proxy.MsgCallback;

/**
 * What a request's send gives back at once: whether the message went out, and the callback that
 * its answer will come through (its id is the request id that the answer carries).
 */
public class ExecuteResult
{
    private boolean result;

    private MsgCallback cb;

    private boolean cancelled;

    public ExecuteResult(boolean result)
    {
        this.result = result;
    }

    public boolean isResult()
    {
        return result;
    }

    /**
     * The same as isResult under a second name.
     */
    public boolean getResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }

    public void setCb(MsgCallback cb)
    {
        this.cb = cb;
    }

    /**
     * @return the id of the request, 0 when nothing was sent
     */
    public int getId()
    {
        // After cancelRequest this gives 0 for good. A later setCb does not undo the cancel.
        return (cb == null || cancelled) ? 0 : cb.id();
    }

    public int getID()
    {
        return getId();
    }

    /**
     * Forgets the request: its id no longer matches the answer, so the caller ignores it.
     */
    public void cancelRequest()
    {
        // Neither stops the message nor touches cb. Only getId changes.
        cancelled = true;
    }
}
