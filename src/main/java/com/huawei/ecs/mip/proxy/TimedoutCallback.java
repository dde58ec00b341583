package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Called with the request when its ack has not come within waitMillis.
 */
public class TimedoutCallback extends MsgCallback
{
    private final int waitMillis_;
    private final BaseMsg request_;

    public TimedoutCallback(String name, Object param, int waitMillis, BaseMsg request)
    {
        super(name, param);
        waitMillis_ = waitMillis;
        request_ = request;
    }

    public int waitMillis()
    {
        return waitMillis_;
    }

    public BaseMsg request()
    {
        return request_;
    }
}
