/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.iid.FirebaseInstanceIdService: a
 * service told when the push token changes. The push service starts it with the new token in the
 * extra "token".
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            FirebaseInstanceId.getInstance().setToken(intent.getStringExtra("token"));
            onTokenRefresh();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
