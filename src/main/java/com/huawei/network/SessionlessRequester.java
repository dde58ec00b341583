package com.huawei.network;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * A request sent before there is a signed-in session: the sign-in steps (check version, key
 * exchange, login) and the requests of the push process. {@link EcsRequester#sendRequest(BaseMsg)}
 * sends only while the app's service allows requests, which it does only after sign-in;
 * {@link #sendRequestAlways(BaseMsg)} sends whenever the channel to the server is up.
 * The answer is handled as with any other requester: the ack goes to {@link #onAck(BaseMsg)},
 * a request that could not be sent gets {@link #onNetWorkError(BaseMsg, int)} with -2, one without
 * an answer in time gets it with -1.
 */
public abstract class SessionlessRequester extends EcsRequester
{
    /**
     * How long an ack is waited for, in milliseconds, as with EcsRequester.
     */
    private static final int WAIT_TIME = 30000;

    private final String name;

    public SessionlessRequester(String name)
    {
        super(name);
        // The name is kept for naming the callbacks of each send and for the log line.
        this.name = name;
    }

    public ExecuteResult sendRequestAlways(BaseMsg msg)
    {
        ExecuteResult result = new ExecuteResult(false);
        // A null message is not sent and gets no error callback.
        if (msg == null)
        {
            return result;
        }
        // New callbacks are made for each send, so every request has its own ack and timeout
        // handling.
        MsgCallback ackCallback = new MsgCallback(name)
        {
            @Override
            public void onMsg(BaseMsg ack)
            {
                onAck(ack);
            }
        };
        // This fires after WAIT_TIME (30 s) without an ack and is reported as -1.
        TimedoutCallback timeoutCallback = new TimedoutCallback(name, null, WAIT_TIME, msg)
        {
            @Override
            public void onMsg(BaseMsg request)
            {
                onNetWorkError(request, -1);
            }
        };
        boolean sent = Proxy.sendMsg(msg, ackCallback, timeoutCallback);
        result.setResult(sent);
        // The ack callback is returned to the caller even when nothing was sent.
        result.setCb(ackCallback);
        if (!sent)
        {
            Logger.warn("eSpaceService", name + " not sent");
            // The callback takes the request's id before the -2 error is reported.
            ackCallback.id(msg.id());
            onNetWorkError(msg, -2);
        }
        return result;
    }
}
