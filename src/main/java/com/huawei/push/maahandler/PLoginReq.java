/*
 * Builds the push login message and turns its answer, or a network failure, into a call on
 * IPushArgResult.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PLogin;
import com.huawei.ecs.mip.msg.PLoginAck;

/**
 * Last step of the push sign-in: the account signs in with the token that its session got.
 */
public class PLoginReq extends PushRequester {
    public PLoginReq(IPushArgResult result) {
        super("PLogin", result);
    }

    /**
     * The login token goes into the message's pws field, together with the device id and the auth
     * type.
     */
    public static ArgMsg buildArg(String account, String loginToken, String deviceId, String authType) {
        PLogin request = new PLogin();
        request.setUser(account);
        request.setPws(loginToken);
        request.setDeviceid(deviceId);
        request.setAuthType(authType);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Only a PLoginAck with retval 0 is success. Any other message, null included, goes to
        // onLoginError with the ack's retval, or with -1 when no ack came.
        if (msg instanceof PLoginAck && ((PLoginAck) msg).getRetval() == 0) {
            result.onLoginOk((PLoginAck) msg);
        } else {
            result.onLoginError(msg, msg instanceof PLoginAck ? ((PLoginAck) msg).getRetval() : -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        result.onLoginError(msg, errorCode);
    }
}
