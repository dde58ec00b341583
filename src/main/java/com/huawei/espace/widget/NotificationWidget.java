/*
 * Builds and posts one status bar notification, and keeps its content so it can be posted again
 * later. newInstance creates the widget, and the constructor posts it at once. refurbish rebuilds
 * from the stored fields, optionally with a new intent. cancel removes the notification and clears
 * notificationManager, which turns later refurbish and cancel calls into no-ops. If the context or
 * intent is null, the constructor returns early, so no notification is posted and the manager
 * stays null.
 */
package com.huawei.espace.widget;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.os.ActivityStack;

/**
 * 状态栏通知控件
 */
public final class NotificationWidget
{
    /**
     * Null when construction stopped early or after cancel. refurbish and cancel check it.
     */
    private NotificationManager notificationManager;

    private Notification notification;

    private PendingIntent intent;

    private String title;

    private String context;

    private int barIcon;

    private int icon;

    private int notifyId;

    private String msg;

    private long time;

    private boolean isGoing = false;

    /**
     * Posts the notification right away, before newInstance stores title, msg and the other
     * fields.
     */
    private NotificationWidget(int id, int barIcon, Intent intent,
            String title, String context, long when, boolean going, String msg)
    {
        Context ctx = LocContext.getContext();
        boolean noContext = (ctx == null);
        boolean noIntent = (intent == null);
        if (noContext || noIntent)
        {
            return;
        }

        notifyId = id;
        notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Has to run before create, because create reads this.intent.
        buildPendingIntent(ctx, intent);
        create(barIcon, title, context, when, going, msg);
    }

    /**
     * Uses notifyId as the request code with FLAG_UPDATE_CURRENT. A later call for the same id
     * updates the extras of the existing PendingIntent instead of making a new one.
     */
    private synchronized void buildPendingIntent(Context ctx, Intent intent)
    {
        this.intent = PendingIntent.getActivity(ctx, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private synchronized void create(int barIcon,
            String title,
            String context,
            long when,
            boolean going,
            String msg)
    {
        // An empty msg becomes null, so no ticker text is set.
        if (TextUtils.isEmpty(msg))
        {
            msg = null;
        }

        Notification.Builder builder = getBuilder();
        builder.setContentTitle(title)
                .setContentText(context)
                .setContentIntent(intent);

        builder.setSmallIcon(barIcon)
                .setTicker(msg)
                .setWhen(when);

        builder.setLights(Color.GREEN, 1500, 1500);
        // An empty pattern gives no vibration from the builder.
        builder.setVibrate(new long[]{});

        // Make this notification automatically dismissed when the user
        // touched it.
        builder.setAutoCancel(true);
        builder.setOngoing(going);
        // The badge count is the total unread count, not a count for this notification.
        builder.setNumber(RecentConversationFunc.getIns().getAllUnreadCount());
        // Stops a repost under the same id, as refurbish does, from alerting again.
        builder.setOnlyAlertOnce(true);
        notification = build(builder);
        if (going)
        {
            // Ongoing notifications also get FLAG_NO_CLEAR, so clearing all notifications does not
            // remove them.
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        // Posting again under the same notifyId replaces the earlier notification.
        notificationManager.notify(notifyId, notification);
    }

    @NonNull
    private Notification.Builder getBuilder() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Ids 2 and 5 go to the low-importance, silent subscribe channel. Every other id goes
            // to the chat channel.
            String channelId = (notifyId == 2)
                    || (notifyId == 5)
                    ? "channel_id_subscribe" : "channel_id_chat";
            builder = new Notification.Builder(LocContext.getContext(), channelId);
        }
        else
        {
            builder = new Notification.Builder(LocContext.getContext());
        }
        return builder;
    }

    /**
     * Uses build() on API 16 and later, and the older getNotification() below that.
     */
    @TargetApi(16)
    private Notification build(Notification.Builder builder) {
        if (16 <= Build.VERSION.SDK_INT)
        {
            return builder.build();
        }
        else
        {
            return builder.getNotification();
        }
    }

    public static NotificationWidget newInstance(int id, int icon,
            int barIcon, Intent intent,
            String title, String context,
            long when, boolean going,
            String msg)
    {
        // Returns null when the self data is marked as a crash exit, so callers have to check the
        // result for null.
        NotificationWidget widget = null;
        if (!SelfDataHandler.getIns().getSelfData().isCrashExit())
        {
            widget = new NotificationWidget(id, barIcon, intent,
                    title, context, when, going, msg);
            // These fields are what refurbish rebuilds from. Changing them through the setters
            // takes effect on the next refurbish.
            widget.title = title;
            widget.context = context;
            widget.barIcon = barIcon;
            widget.icon = icon;
            widget.msg = msg;
            widget.time = when;
            widget.isGoing = going;
        }
        return widget;
    }

    public static NotificationWidget newInstance(int id, int icon,
            int barIcon, Intent intent,
            String title, String context,
            long when, String msg)
    {
        return newInstance(id, icon, barIcon, intent,
                title, context, when, false, msg);
    }

    public static NotificationWidget newInstance(int id, int icon,
            int barIcon, Intent intent,
            String title, String context,
            boolean going)
    {
        // Passes a time of 0 and a null msg, so the notification has no ticker.
        return newInstance(id, icon, barIcon, intent,
                title, context, 0, going, null);
    }

    /**
     * Builds the new PendingIntent with the current activity as its context, then posts again from
     * the stored fields.
     */
    public void refurbish(Intent intent)
    {
        Context ctx = ActivityStack.getIns().getCurActivity();
        buildPendingIntent(ctx, intent);
        refurbish();
    }

    public synchronized void refurbish()
    {
        if (null != notificationManager)
        {
            create(barIcon, title, context, time, isGoing, msg);
        }
    }

    /**
     * Does nothing for an id of 0 or below. After a cancel, notificationManager is null, so the
     * notification cannot be reposted.
     */
    public synchronized void cancel()
    {
        if (null != notificationManager && notifyId > 0)
        {
            notificationManager.cancel(notifyId);
            notificationManager = null;
        }
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContext()
    {
        return context;
    }

    public void setContext(String context)
    {
        this.context = context;
    }

    public int getBarIcon()
    {
        return barIcon;
    }

    public int getIcon()
    {
        return icon;
    }

    public String getMsg()
    {
        return msg;
    }

    public long getTime()
    {
        return time;
    }

    public boolean isGoingOrNot()
    {
        return isGoing;
    }
}
