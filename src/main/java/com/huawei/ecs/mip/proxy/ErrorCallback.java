package com.huawei.ecs.mip.proxy;

/**
 * Receives every ack that reports an error, before the ack's own callback does.
 */
public class ErrorCallback extends MsgCallback
{
    /**
     * Proxy calls this callback only for acks whose ok() is false, before the request's own
     * callback gets the same ack.
     */
    public ErrorCallback(String name, Object param)
    {
        super(name, param);
    }
}
