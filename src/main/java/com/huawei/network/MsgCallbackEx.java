package com.huawei.network;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Hands an ack or a notification of the server to the handler of its command.
 */
public class MsgCallbackEx extends MsgCallback {
    public MsgCallbackEx(String name) {
        super(name);
    }

    @Override
    public void onMsg(BaseMsg msg) {
        IpMessageHandler handler = MessageDispatcher.getIns().getHandler(msg);
        // A message that no handler takes is logged and dropped.
        if (handler == null) {
            Logger.warn("eSpaceService", "no handler for " + msg.getCmdCode());
            return;
        }
        // Acks and notifications go to onResponse; requests of the server use RequestMsgCallback
        // and onRequest.
        handler.onResponse(msg);
    }
}
