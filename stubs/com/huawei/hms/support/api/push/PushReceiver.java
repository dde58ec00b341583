/*
 * Stand-in for the phone maker's push SDK receiver (HMS Push): a broadcast receiver through which
 * the push service hands the token, push messages, events and the push state to the app. The
 * service's broadcasts: REGISTRATION with the token in the extra "token", RECEIVE with the message
 * bytes in the extra "message".
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    private static final String REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";

    private static final String RECEIVE = "com.huawei.android.push.intent.RECEIVE";

    /**
     * Events the push service reports.
     */
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REGISTRATION.equals(intent.getAction())) {
            onToken(context, intent.getStringExtra("token"), intent.getExtras());
        } else if (RECEIVE.equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra("message"), intent.getExtras());
        }
    }
}
