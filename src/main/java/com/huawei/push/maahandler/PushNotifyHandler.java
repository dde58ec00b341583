/*
 * Registered for messages named PushNotify. Each PushNotify goes to the IPushCallBack given at
 * construction, and any other message type, null included, is dropped.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;

/**
 * Hands the notifications of the push server to the push service.
 */
public class PushNotifyHandler extends MsgCallback {
    private final IPushCallBack callBack;

    public PushNotifyHandler(IPushCallBack callBack) {
        super("PushNotify");
        this.callBack = callBack;
    }

    @Override
    public void onMsg(BaseMsg msg) {
        if (msg instanceof PushNotify) {
            callBack.onPushNotify((PushNotify) msg);
        }
    }
}
