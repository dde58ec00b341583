package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Called with the request when its ack has not come within waitMillis.
 */
public class TimedoutCallback extends MsgCallback
{
    /**
     * Milliseconds the proxy waits for the ack before it calls back with the request.
     */
    private final int waitMillis_;

    /**
     * @param request the request it is sent with; the proxy hands back the request it sent
     */
    public TimedoutCallback(String name, Object param, int waitMillis, BaseMsg request)
    {
        super(name, param);
        waitMillis_ = waitMillis;
    }

    public int waitMillis()
    {
        return waitMillis_;
    }
}
