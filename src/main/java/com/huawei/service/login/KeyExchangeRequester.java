/*
 * Sends the key exchange request of a sign-in and routes the answer to an ILoginResult: a
 * KeyExchangeAck goes to onKeyExchangeOk, any other answer to onKeyExchangeError with -1, and a
 * network failure to onKeyExchangeError with its own code.
 */
package com.huawei.service.login;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.KeyExchange;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.network.SessionlessRequester;

/**
 * Second step of a sign-in: the client sends the session key, encrypted with the server's RSA
 * key.
 */
public class KeyExchangeRequester extends SessionlessRequester {
    private final ILoginResult result;

    public KeyExchangeRequester(ILoginResult result) {
        super("KeyExchange");
        this.result = result;
    }

    /**
     * The key bytes must already be encrypted by the caller; they are put into the request as
     * given.
     */
    public static ArgMsg getRequestData(String account, byte[] encryptedKey) {
        KeyExchange request = new KeyExchange();
        request.setUser(account);
        request.setKey(encryptedKey);
        return request;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.keyexchange";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (msg instanceof KeyExchangeAck) {
            result.onKeyExchangeOk((KeyExchangeAck) msg);
        } else {
            // -1 is the code used when an answer arrived but was not a KeyExchangeAck.
            result.onKeyExchangeError(msg, -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        result.onKeyExchangeError(msg, errorCode);
    }
}
