/*
 * Receives the answers to the push requests: one success method and one failure method for each
 * sign-in step and for the heartbeat. A failure carries the server's retval, the network error
 * code, or -1.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PCheckVersionAck;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;
import com.huawei.ecs.mip.msg.PLoginAck;

/**
 * Hears the answers to the requests of the push sign-in and heartbeat.
 */
public interface IPushArgResult {
    void onCheckVersionOK(PCheckVersionAck ack);

    void onCheckVersionError(BaseMsg msg, int retval);

    void onKeyExchangeOk(PKeyExchangeAck ack);

    void onKeyExchangeError(BaseMsg msg, int retval);

    void onLoginOk(PLoginAck ack);

    void onLoginError(BaseMsg msg, int retval);

    void onHeatBeatOk();

    void onHeartBeatError(int retval);
}
