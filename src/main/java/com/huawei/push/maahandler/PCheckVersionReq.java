/*
 * Builds the check-version message and turns its answer into a call on IPushArgResult.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PCheckVersion;
import com.huawei.ecs.mip.msg.PCheckVersionAck;

/**
 * First step of the push sign-in: the server answers with the session and its key.
 */
public class PCheckVersionReq extends PushRequester {
    public PCheckVersionReq(IPushArgResult result) {
        super("PCheckVersion", result);
    }

    public static ArgMsg buildArg(String account, String language) {
        PCheckVersion request = new PCheckVersion();
        request.setUser(account);
        request.setLa(language);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Only a PCheckVersionAck with retval 0 is success. Any other message, null included, is a
        // failure, reported with -1 when there is no ack to read a retval from. For example, an
        // ack with retval 5 gives onCheckVersionError(msg, 5).
        if (msg instanceof PCheckVersionAck && ((PCheckVersionAck) msg).getRetval() == 0) {
            result.onCheckVersionOK((PCheckVersionAck) msg);
        } else {
            result.onCheckVersionError(msg, msg instanceof PCheckVersionAck ? ((PCheckVersionAck) msg).getRetval() : -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        // Network errors go to the same error callback, with the transport's code in place of a
        // retval.
        result.onCheckVersionError(msg, errorCode);
    }
}
