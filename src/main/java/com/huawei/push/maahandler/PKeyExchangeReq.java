/*
 * Builds the key-exchange message and turns its answer into a call on IPushArgResult.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PKeyExchange;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;

/**
 * Second step of the push sign-in: the session key, encrypted with the server's key.
 */
public class PKeyExchangeReq extends PushRequester {
    public PKeyExchangeReq(IPushArgResult result) {
        super("PKeyExchange", result);
    }

    /**
     * The key is expected to be encrypted already; this method only places the bytes in the
     * message.
     */
    public static ArgMsg buildArg(String account, byte[] encryptedKey) {
        PKeyExchange request = new PKeyExchange();
        request.setUser(account);
        request.setKey(encryptedKey);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Only a PKeyExchangeAck with retval 0 is success. Any other message, null included, is an
        // error, reported with the ack's retval or with -1 when there is no ack.
        if (msg instanceof PKeyExchangeAck && ((PKeyExchangeAck) msg).getRetval() == 0) {
            result.onKeyExchangeOk((PKeyExchangeAck) msg);
        } else {
            result.onKeyExchangeError(msg, msg instanceof PKeyExchangeAck ? ((PKeyExchangeAck) msg).getRetval() : -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        result.onKeyExchangeError(msg, errorCode);
    }
}
