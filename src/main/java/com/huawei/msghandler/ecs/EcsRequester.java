package com.huawei.msghandler.ecs;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.res.LocService;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends one request to the server through the proxy and takes its answer itself: the ack goes to
 * {@link #onResponse(BaseMsg)}; a request that can't be sent (error -2) or that gets no answer in
 * time (error -1) goes to {@link #onNetWorkError(BaseMsg, int)}. With waiting switched on, the send
 * call returns only once the answer has been handled or the wait time is over.
 */
public abstract class EcsRequester extends IpMessageHandler
{
    /**
     * In milliseconds. Used as the proxy timeout and, doubled, as the bound on a blocking wait.
     */
    private static final int DEFAULT_WAIT_TIME = 30000;

    private final String name;

    private int waitTime = DEFAULT_WAIT_TIME;

    /**
     * Off by default, so sendRequest returns at once and the answer comes later through the
     * callbacks.
     */
    private boolean waitAck = false;

    public EcsRequester()
    {
        this("EcsRequester");
    }

    public EcsRequester(String name)
    {
        this.name = name;
    }

    /**
     * How long to wait for the ack, in milliseconds.
     */
    public void setWaitTime(int waitTime)
    {
        this.waitTime = waitTime;
    }

    public void setWaitAck(boolean waitAck)
    {
        this.waitAck = waitAck;
    }

    public ExecuteResult sendRequest(BaseMsg msg)
    {
        ExecuteResult result = new ExecuteResult(false);
        if (msg == null)
        {
            return result;
        }
        // Counted down by whichever callback ends the request, ack or timeout, even if the handler
        // throws.
        final CountDownLatch answered = new CountDownLatch(1);
        MsgCallback ackCallback = new MsgCallback(name)
        {
            @Override
            public void onMsg(BaseMsg ack)
            {
                try
                {
                    onAck(ack);
                }
                finally
                {
                    answered.countDown();
                }
            }
        };
        TimedoutCallback timeoutCallback = new TimedoutCallback(name, null, waitTime, msg)
        {
            @Override
            public void onMsg(BaseMsg request)
            {
                try
                {
                    onNetWorkError(request, -1);
                }
                finally
                {
                    answered.countDown();
                }
            }
        };
        // When requests aren't allowed the proxy is never asked, and this counts as not sent.
        boolean sent = LocService.isRequestAble() && Proxy.sendMsg(msg, ackCallback, timeoutCallback);
        result.setResult(sent);
        // The ack callback is handed back even when the send failed.
        result.setCb(ackCallback);
        if (!sent)
        {
            Logger.warn("eSpaceService", name + " not sent");
            ackCallback.id(msg.id());
            // The failure is handled on the calling thread before returning, and no wait is made.
            onNetWorkError(msg, -2);
            return result;
        }
        // Without waitAck the answer is handled later, after this has returned.
        if (waitAck)
        {
            await(answered);
        }
        return result;
    }

    private void await(CountDownLatch answered)
    {
        // For example, the default 30000 ms gives a bound of 60000 ms; the long math keeps a large
        // waitTime from overflowing.
        try
        {
            // The proxy's own timeout normally ends the wait; this bound only guards against a
            // callback that never comes.
            answered.await(waitTime * 2L, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so callers still see it; the request itself carries on.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The ack of the request arrived.
     */
    public void onAck(BaseMsg ack)
    {
        onResponse(ack);
    }

    /**
     * The request could not be sent (errorCode -2) or got no answer in time (errorCode -1). By
     * default this is handled as a missing reply.
     */
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        onResponse(null);
    }

    public abstract void onResponse(BaseMsg msg);
}
