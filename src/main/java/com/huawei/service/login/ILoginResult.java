package com.huawei.service.login;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.ecs.mip.msg.LoginAck;

/**
 * Hears the answers to the sign-in requests: the ack, or the request with the error that kept it
 * from being answered.
 */
public interface ILoginResult {
    void onCheckVersionOK(CheckVersionAck response);

    /**
     * retval is -1 when an answer came but was of the wrong kind; otherwise it is the network
     * error code.
     */
    void onCheckVersionError(BaseMsg msg, int retval);

    void onKeyExchangeOk(KeyExchangeAck response);

    void onKeyExchangeError(BaseMsg msg, int retval);

    void onLoginOk(LoginAck response);

    void onLoginError(BaseMsg msg, int retval);
}
