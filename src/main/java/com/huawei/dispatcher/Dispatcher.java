package com.huawei.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.common.LocalBroadcast;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Delivers the intents that the message handlers and services post: local ones to the app's
 * {@link LocalBroadcast} and to the receivers registered with the {@link LocalBroadcastManager},
 * common ones to the system.
 */
public final class Dispatcher
{
    private static Context context;

    /**
     * Local intents reach the app's LocalBroadcast only while the default local receiver is
     * registered.
     */
    private static volatile boolean defLocReceiverOn;

    private Dispatcher()
    {
    }

    public static void init(Context ctx)
    {
        // Keeps the application context, so the static field holds no activity; falls back to ctx
        // when there is none.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static void registerDefLocReceiver()
    {
        defLocReceiverOn = true;
    }

    public static void unregisterDefLocReceiver()
    {
        defLocReceiverOn = false;
    }

    public static void postLocBroadcast(Intent intent)
    {
        postLocBroadcast(intent, true);
    }

    /**
     * @param toManager whether the receivers of the LocalBroadcastManager get the intent too
     */
    public static void postLocBroadcast(Intent intent, boolean toManager)
    {
        // An intent without an action reaches neither target.
        if (intent == null || intent.getAction() == null)
        {
            return;
        }
        // With the default receiver off, only the LocalBroadcast is skipped; the manager's
        // receivers still get the intent.
        if (defLocReceiverOn)
        {
            LocalBroadcast.getIns().onBroadcastReceive(intent);
        }
        else
        {
            Logger.debug("Dispatcher", "no default local receiver for " + intent.getAction());
        }
        // Before init, the LocalBroadcastManager's receivers never get the intent.
        if (toManager && context != null)
        {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Same as postLocBroadcast(intent).
     */
    public static void sendLocBroadcast(Intent intent)
    {
        postLocBroadcast(intent, true);
    }

    /**
     * Sends an intent to the system, for other apps and the manifest's receivers.
     */
    public static void sendCommonBroadcast(Intent intent)
    {
        // Before init the intent is dropped without a log.
        if (context != null && intent != null)
        {
            context.sendBroadcast(intent);
        }
    }
}
