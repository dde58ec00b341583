/*
 * Static entry point that starts and stops the background service through a state object, and lets
 * callers run work once the service is bound. init must run first, because it creates both the
 * connection wrapper and the state object that the other methods use. The wrapper is handed to
 * SelfServiceStateImpl, which forwards successful binds to it. The wrapper then passes each bind
 * on to the caller's connection and releases the callbacks that were queued while the bind was
 * pending.
 */
package com.huawei.espace.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有业务后台服务启停
 * 
 */
public class SelfServiceInvoker {
    private static SelfServiceState service;

    private static ImServiceConnection connection;

    private SelfServiceInvoker() {
    }

    public static void init(Context context, ServiceConnection connection) {
        SelfServiceInvoker.connection = new ImServiceConnection(connection);
        service = new SelfServiceStateImpl(context, SelfServiceInvoker.connection);
    }

    public static void startImService(boolean auto) {
        service.startSelfService(auto);
    }

    public static void stopImService() {
        service.stopSelfService();
    }

    /**
     * Runs callback on the handler's thread. It runs at once if Services already holds a service;
     * otherwise it runs after the next successful connection, and the service is started with auto
     * as the auto-login flag.
     */
    public static void callAfterConnected(Handler handler, Runnable callback, boolean auto) {
        connection.add(handler, callback, auto);
    }

    private static class ImServiceConnection implements ServiceConnection {
        private ServiceConnection connection;

        private final List<Message> mQueue = new ArrayList<Message>();

        public ImServiceConnection(ServiceConnection pconn) {
            connection = pconn; 
        }

        @Override
        public void onServiceConnected(ComponentName cname, IBinder iService) {
            connection.onServiceConnected(cname, iService);

            // callback queue
            synchronized (mQueue) {
                for (Message msg : mQueue) {
                    msg.sendToTarget();
                }

                mQueue.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connection.onServiceDisconnected(name);
        }

        public void add(Handler handler, Runnable callback, boolean autoLogin) {
            Message msg = Message.obtain(handler, callback);

            if (Services.isServiceConnected()) {// serviceConnected
                msg.sendToTarget();
            }
            else {
                Logger.info("eSpaceApp", "Wait!");

                // Starting again while a start is pending is absorbed, because the on state
                // ignores further start calls.
                startImService(autoLogin);
                synchronized (mQueue) {
                    mQueue.add(msg);
                }
            }
        }
    }

}
