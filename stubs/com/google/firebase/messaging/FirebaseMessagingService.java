/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService:
 * a service that hands each push message to onMessageReceived. The push service starts it with
 * one message: the sender in the extra "from", the message's data pairs in the other string
 * extras.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                if (!"from".equals(key) && extras.get(key) instanceof String) {
                    data.put(key, extras.getString(key));
                }
            }
            // Notification is always null here; the library sets it when a message carries one.
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, null));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
