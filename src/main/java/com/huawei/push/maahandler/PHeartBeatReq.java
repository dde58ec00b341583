/*
 * Builds the heartbeat message and reports its outcome to IPushArgResult.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PHeartbeat;
import com.huawei.ecs.mip.msg.PHeartbeatAck;

/**
 * Keeps the push sign-in alive.
 */
public class PHeartBeatReq extends PushRequester {
    public PHeartBeatReq(IPushArgResult result) {
        super("PHeartbeat", result);
    }

    public static ArgMsg buidlArg(String account) {
        PHeartbeat request = new PHeartbeat();
        request.setUser(account);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Retval 0 on a PHeartbeatAck is success. Anything else reports its retval, or -1 when no
        // ack came, and the message itself is not passed on.
        if (msg instanceof PHeartbeatAck && ((PHeartbeatAck) msg).getRetval() == 0) {
            result.onHeatBeatOk();
        } else {
            result.onHeartBeatError(msg instanceof PHeartbeatAck ? ((PHeartbeatAck) msg).getRetval() : -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        result.onHeartBeatError(errorCode);
    }
}
