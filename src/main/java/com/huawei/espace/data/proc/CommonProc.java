package com.huawei.espace.data.proc;

import android.content.Intent;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;

/**
 * Reads the "back to login view" broadcast that the sign-in service sends when the secure gateway
 * drops the connection, and hands it to the application's callback.
 */
public final class CommonProc implements LocalBroadcast.LocalBroadcastProc {

    private static volatile CommonCallback callback;

    public static void setCallback(CommonCallback commonCallback) {
        callback = commonCallback;
    }

    @Override
    public boolean onProc(Intent intent, LocalBroadcast.ReceiveData receiveData) {
        // Read the volatile field once, so a concurrent setCallback(null) cannot clear it between
        // the null check and the call.
        CommonCallback cb = callback;
        if (LoginProc.BACK_TO_LOGIN_VIEW.equals(intent.getAction())
                && intent.getSerializableExtra("data") == ResponseCode.SVNSUPPORTERROR && cb != null) {
            cb.onKickedBySVNGateway();
        }
        // Always true, so the broadcast goes on to the processors after this one.
        return true;
    }
}
