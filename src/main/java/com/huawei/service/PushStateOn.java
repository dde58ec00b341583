/*
 * Holds the binding to the push service and its remote interface. startAndBindService binds; once
 * connected, the session's configuration is built and handed to the service to start pushing.
 * notifyProcess and stopService reach the service only while it is connected, and log remote
 * failures instead of throwing. unbindService releases the binding only when the bind call
 * succeeded.
 */
package com.huawei.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.push.PushService;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.ipc.Ipush;

/**
 * The app has push: the push service is started and bound, and is given the configuration of the
 * session once it is connected.
 */
public class PushStateOn implements PushState {
    private final Context context;

    private final OnPushConfig config;

    private Ipush push;

    private boolean bound = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            push = Ipush.Stub.asInterface(service);
            IPushConfig pushConfig = config.onConfigBuild();
            // With no session the service stays bound but is not started with a configuration.
            if (pushConfig == null) {
                return;
            }
            try {
                push.startPush(pushConfig);
            } catch (RemoteException e) {
                Logger.error("PushService", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            push = null;
        }
    };

    public PushStateOn(Context context, OnPushConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void startAndBindService(boolean start) {
        if (start) {
            PushService.startPushService(context, "userEvent");
        }
        // The return of bindService tells whether a binding was made; unbindService relies on this
        // flag.
        bound = context.bindService(new Intent(context, PushService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void notifyProcess() {
        // Before the connection or after it was lost, the call does nothing.
        if (push == null) {
            return;
        }
        try {
            push.resume();
        } catch (RemoteException e) {
            Logger.error("PushService", e);
        }
    }

    @Override
    public void stopService() {
        if (push == null) {
            return;
        }
        try {
            push.end();
        } catch (RemoteException e) {
            Logger.error("PushService", e);
        }
    }

    @Override
    public void unbindService() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
            // Cleared here because Android does not call onServiceDisconnected when the app itself
            // unbinds.
            push = null;
        }
    }
}
