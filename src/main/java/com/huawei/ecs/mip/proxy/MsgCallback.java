package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Receives messages from the proxy: the ack of a request it was sent with, or the messages of a
 * class it was registered for. By default it hands each message to the message's own onProcess,
 * with this callback's parameter.
 */
public class MsgCallback
{
    private final String name_;
    private final Object param_;
    /**
     * Zero until Proxy.sendMsg sets it; a callback sent with several requests keeps only the last
     * request's id.
     */
    private int id_;

    public MsgCallback(String name)
    {
        this(name, null);
    }

    public MsgCallback(String name, Object param)
    {
        name_ = name;
        param_ = param;
    }

    public Object param()
    {
        return param_;
    }

    /**
     * The id of the request this callback waits for (BaseMsg.id), set when it is sent.
     */
    public int id()
    {
        return id_;
    }

    public void id(int id)
    {
        id_ = id;
    }

    /**
     * Override to handle messages differently; Proxy catches and logs a RuntimeException thrown
     * here, so one failing callback does not stop the dispatch thread.
     */
    public void onMsg(BaseMsg msg)
    {
        msg.onProcess(param_);
    }

    @Override
    public String toString()
    {
        return name_;
    }
}
