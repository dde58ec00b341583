/*
 * Registers a receiver for connectivity changes on the given context, and on each broadcast reads
 * the active network and hands one NetWorkData to every registered listener. Listeners can be
 * added or removed from any thread. startListening keeps the context that stopListening later
 * unregisters from.
 */
package com.huawei.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the active network of the device changes.
 */
public class NetworkConnectivityListener {
    public interface OnNetWorkListener {
        void onNetWorkChange(NetWorkData networkData);
    }

    private final List<OnNetWorkListener> listeners = new ArrayList<>();

    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager or no active network is reported as DISCONNECTED with type -1.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            NetWorkData data = info == null
                    ? new NetWorkData(NetworkInfo.State.DISCONNECTED, -1)
                    : new NetWorkData(info.getState(), info.getType());
            // Listeners are called on a copy taken under the lock, so one may deregister itself
            // during its callback, and the lock is not held while they run.
            List<OnNetWorkListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (OnNetWorkListener listener : copy) {
                listener.onNetWorkChange(data);
            }
        }
    };

    public void registerListener(OnNetWorkListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void deregisterListener(OnNetWorkListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void startListening(Context ctx) {
        context = ctx;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopListening() {
        // Does nothing when listening never started or was already stopped.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
