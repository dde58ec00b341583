package com.huawei.service.login;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.CheckVersionResp;
import com.huawei.ecs.mip.msg.CheckVersionAck;

/**
 * Reading of the sign-in answers.
 */
public final class LoginUtil {
    /**
     * A forward answer carries the address to go to instead of a description.
     */
    private static final int RETVAL_FORWARD = -50;

    private LoginUtil() {
    }

    /**
     * Returns null for a missing ack.
     */
    public static CheckVersionResp parserMessage(CheckVersionAck ack) {
        if (ack == null) {
            return null;
        }
        CheckVersionResp resp = new CheckVersionResp(ack);
        // The status is mapped as an MAA code from the same retval that chooses the description
        // below.
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        // For a forward answer, the description holds the forward address, so callers read the
        // address from getDesc.
        resp.setDesc(ack.getRetval() == RETVAL_FORWARD ? ack.getForwardAddress() : ack.getDesc());
        resp.setUflag(ack.getUflag());
        resp.setUrl(ack.getUrl());
        resp.setVr(ack.getVr());
        resp.setOtherLoginType(MyOtherInfo.changeLoginType(ack.getOtherLoginType()));
        return resp;
    }

    /**
     * The service is being switched over while the session moves to a backup server, or while
     * the server answered that it is being reset.
     */
    public static boolean checkIfServiceUpdating() {
        // A null code, before any sign-in, does not count as a reset. The == comparison stays
        // false without throwing.
        return EcsDisasterRecovery.isEcsDisasterRecovery()
                || ResponseCode.MAA_RESET_ERROR == LoginState.instance().getLoginCode();
    }
}
