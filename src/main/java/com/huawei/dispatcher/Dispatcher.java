package com.huawei.dispatcher;

import android.content.Context;
import android.content.Intent;

import com.huawei.common.LocalBroadcast;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Delivers the intents that the message handlers and services post: local ones to the app's
 * {@link LocalBroadcast}, common ones to the system.
 */
public final class Dispatcher
{
    private static Context context;

    /**
     * Local intents are delivered only while the default local receiver is registered.
     */
    private static volatile boolean defLocReceiverOn;

    private Dispatcher()
    {
    }

    public static void init(Context ctx)
    {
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

    /**
     * Delivers a local intent; the broadcast's processor reads it first.
     */
    public static void postLocBroadcast(Intent intent)
    {
        postLocBroadcast(intent, true);
    }

    /**
     * @param useProc whether the broadcast's processor reads the intent first
     */
    public static void postLocBroadcast(Intent intent, boolean useProc)
    {
        if (intent == null || intent.getAction() == null)
        {
            return;
        }
        if (!defLocReceiverOn)
        {
            Logger.debug("Dispatcher", "no local receiver, drop " + intent.getAction());
            return;
        }
        LocalBroadcast.getIns().onBroadcastReceive(intent, useProc);
    }

    public static void sendLocBroadcast(Intent intent)
    {
        postLocBroadcast(intent, true);
    }

    /**
     * Sends an intent to the system, for other apps and the manifest's receivers.
     */
    public static void sendCommonBroadcast(Intent intent)
    {
        if (context != null && intent != null)
        {
            context.sendBroadcast(intent);
        }
    }
}
