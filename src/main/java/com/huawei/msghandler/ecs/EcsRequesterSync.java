package com.huawei.msghandler.ecs;

import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A blocking request: {@link #sendMsg(BaseMsg)} returns the answer turned into T by
 * {@link #transform(BaseMsg)}, which gets null when no answer came.
 */
public abstract class EcsRequesterSync<T> extends EcsRequester
{
    /**
     * Set by onResponse before the wait ends, and reset to null at each send.
     */
    private BaseMsg response;

    public EcsRequesterSync(String name)
    {
        super(name);
        setWaitAck(true);
    }

    public T sendMsg(BaseMsg msg)
    {
        // Reset so that a send which gets no answer yields transform(null).
        response = null;
        sendRequest(msg);
        return transform(response);
    }

    public abstract T transform(BaseMsg baseMsg);

    @Override
    public void onResponse(BaseMsg msg)
    {
        response = msg;
    }

    @Override
    public String getAction()
    {
        return null;
    }
}
