package com.huawei.push.maahandler;

import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.service.imps.ImpsConnection;

/**
 * The push service's side of its connection: the state of the connection and the notifications
 * that the push server sends.
 */
public interface IPushCallBack extends ImpsConnection {
    /**
     * Called for each PushNotify that reaches the push connection.
     */
    void onPushNotify(PushNotify notify);
}
