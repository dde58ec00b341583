/*
 * Sends a request and hands back the acknowledgement captured by onResponse. The constructor turns
 * on waiting for the acknowledgement. sendSyncRequest returns whatever ackMsg holds once
 * sendRequest returns.
 */
package com.huawei.msghandler.sync;

import com.huawei.ecs.mip.common.AckMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.msghandler.ecs.EcsRequester;

public abstract class SyncEcsRequester extends EcsRequester
{

    /**
     * Written only by onResponse and never cleared, so a later call with no new AckMsg returns the
     * previous one, or null if none has arrived.
     */
    private AckMsg ackMsg = null;

    public SyncEcsRequester()
    {
        super();
        setWaitAck(true);
    }

    public AckMsg sendSyncRequest(BaseMsg msg)
    {
        sendRequest(msg);
        return ackMsg;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // Non-AckMsg replies are ignored and leave the stored acknowledgement unchanged.
        if (msg instanceof AckMsg)
        {
            ackMsg = (AckMsg)msg;
        }
    }

}
