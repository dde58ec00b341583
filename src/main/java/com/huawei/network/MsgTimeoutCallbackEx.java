package com.huawei.network;

import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.TimedoutCallback;

/**
 * A request got no answer in time: the handler of its command is told with error -1.
 */
public class MsgTimeoutCallbackEx extends TimedoutCallback {
    public MsgTimeoutCallbackEx(String name, Object param, int waitMillis, BaseMsg request) {
        super(name, param, waitMillis, request);
    }

    @Override
    public void onMsg(BaseMsg request) {
        // -1 marks a timeout, as in SessionlessRequester. The handler is found from the request
        // that timed out.
        MessageDispatcher.getIns().errorHandler(request, -1);
    }
}
