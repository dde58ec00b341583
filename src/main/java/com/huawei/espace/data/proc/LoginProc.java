package com.huawei.espace.data.proc;

import android.content.Intent;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.ecs.mtk.log.Logger;

import java.io.Serializable;

/**
 * Reads the "back to login view" broadcast that the sign-in service sends when the session ends
 * (kicked out, signed in elsewhere, gateway error) and hands it to the application's callback.
 */
public final class LoginProc implements LocalBroadcast.LocalBroadcastProc {

    /**
     * Package-private so that CommonProc matches the same action.
     */
    static final String BACK_TO_LOGIN_VIEW = "com.huawei.espace.module.back_to_login_view";

    /**
     * Kept apart from CommonProc's callback; while it is null, an end of session reaches nobody.
     */
    private static volatile CommonCallback callback;

    public static void setCallback(CommonCallback commonCallback) {
        callback = commonCallback;
    }

    /**
     * The broadcast still reaches the screens' receivers after this.
     */
    @Override
    public boolean onProc(Intent intent, LocalBroadcast.ReceiveData receiveData) {
        if (!BACK_TO_LOGIN_VIEW.equals(intent.getAction())) {
            return true;
        }
        Serializable data = intent.getSerializableExtra("data");
        // The secure gateway's own error is CommonProc's.
        if (!(data instanceof ResponseCode) || data == ResponseCode.SVNSUPPORTERROR) {
            return true;
        }
        ResponseCode code = (ResponseCode) data;
        // A kick-off keeps the user on the current screen with a dialog to sign in again; other
        // causes go back to the login screen.
        boolean kickOff = code == ResponseCode.BE_KICKED_OUT || code == ResponseCode.OTHERLOGIN;
        Logger.info("eSpaceApp", "back to login, code " + code);
        // run() is called directly, so the callback runs on the broadcast's thread before the
        // later processors see the intent.
        new BackToLoginTask(code.value(), intent.getStringExtra("result"), kickOff).run();
        return true;
    }

    /**
     * Ends the session through the application's callback; it can run on any thread.
     */
    public static class BackToLoginTask implements Runnable {

        private final int status;

        private final String desc;

        private final boolean kickOff;

        /**
         * status is the ResponseCode's value; desc is the intent's "result" extra and is null when
         * the extra is missing.
         */
        public BackToLoginTask(int status, String desc, boolean kickOff) {
            this.status = status;
            this.desc = desc;
            this.kickOff = kickOff;
        }

        @Override
        public void run() {
            // One read of the volatile field, so a concurrent setCallback(null) cannot clear it
            // between the check and the call.
            CommonCallback cb = callback;
            if (cb != null) {
                cb.onBackToLoginView(status, desc, kickOff);
            }
        }
    }
}
