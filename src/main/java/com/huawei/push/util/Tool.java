/*
 * Static helpers for the push service: a one-time logger setup under the file storage root, a
 * check against the running-service list, and building, showing and cancelling the push status-bar
 * notification. Every notification and intent builder looks up the app's own manifest meta-data
 * (PushActionName, PushCategoryName, LogoResourceId) to form the launch intent and icon.
 * showMessageNotify and removeNotify both post or cancel under MSG_NOTICE_ID, so each call
 * replaces or removes the same notification. Both also reset or update the launcher unread badge
 * through LogoUnreadUtil. The Context always comes from LocContext.getContext().
 */
package com.huawei.push.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.huawei.R;
import com.huawei.common.constant.Constant;
import com.huawei.common.os.LogoUnreadUtil;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.utils.AndroidLogger;
import com.huawei.utils.FileUtil;
import com.huawei.utils.permission.NewPermissionUtils;

import java.io.File;
import java.util.List;

/**
 * Utility class
 */
public final class Tool
{
    /**
     * Only static members exist, so the class is never instantiated.
     */
    private Tool()
    {
    }
    
    /**
     * Initialize Logging
     */
    public static void initLog()
    {
        // Without storage write permission no logger is installed, and Logger.getLogger() stays
        // null, so a later call can still set it up once permission is granted.
        if (!NewPermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            return;
        }
        // An existing logger is never replaced; repeated calls only log a note.
        if (null == Logger.getLogger())
        {
            String empty = getPushLogPath();
            // getPushLogPath returns null only on a SecurityException; a failed mkdirs still
            // yields the path.
            if (null == empty)
            {
                return;
            }
            // The file name is appended straight to the returned path with no separator added, so
            // the path string is used as a prefix; the size argument works out to 10485760.
            Logger.setLogger(new AndroidLogger(empty + "push.txt", 10 * 1024 * 1024));
            Logger.setLogLevel(LogLevel.DEBUG);
            Logger.info("PushService", empty);
            return;
        }
        Logger.info("PushService", "Logger is not null ");
    }
    
    /**
     * Build Push Logging Path
     * 
     * @return File Logging Path if successful, otherwise NULL.
     */
    private static String getPushLogPath()
    {
        // The log directory is the storage root followed by the relative log path from Constant.
        String logPath = FileUtil.getFileStorage() + Constant.getLogPath();
        File file = new File(logPath);
        try
        {
            // mkdirs runs only when the directory is absent, and its failure is just logged, so
            // the caller still gets the path and tries to log there.
            if (!file.exists() && !file.mkdirs())
            {
                Logger.error("PushService", "create log directory failed");
            }
        }
        catch (SecurityException e)
        {
            // Returning null here makes initLog skip logger setup entirely.
            Logger.error("eSpaceService", e);
            return null;
        }
        return logPath;
    }
    
    /**
     * Scans every entry ActivityManager reports (Integer.MAX_VALUE removes any practical cap) and
     * compares the class name exactly; a null className or a null list gives false.
     */
    public static boolean isServiceRunning(Context context, String className)
    {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList != null)
        {
            for (ActivityManager.RunningServiceInfo info: serviceList)
            {
                if (className != null && className.equals(info.service.getClassName()))
                {
                    Logger.debug("PushService", "Service is Running " + className);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Statusbar notification unique Id order code
     */
    public static final int MSG_NOTICE_ID = 10;
    
    /**
     * Posts no notification: it directly starts the activity matched by the meta-data action and
     * category, marked as a background launch that does not register VoIP before login.
     */
    public static void showVoipNotify()
    {
        Context context = LocContext.getContext();
        ApplicationInfo appInfo;
        try
        {
            // GET_META_DATA is needed so appInfo.metaData is filled; if the app's own package is
            // not found the call logs and returns without launching.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error("PushService", e.toString());
            return;
        }
        
        Intent nfyIntent = new Intent(appInfo.metaData.getString("PushActionName"));
        nfyIntent.addCategory(appInfo.metaData.getString("PushCategoryName"));
        nfyIntent.putExtra("background_launch", true);
        nfyIntent.putExtra("register_voip_ahead_of_login", false);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        nfyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LocContext.getContext().startActivity(nfyIntent);
    }
    
    /**
     * Show message notification and update the unread count
     */
    public static void showMessageNotify(int count, String text)
    {
        // A negative count leaves the badge untouched but still posts the notification; 0 sets the
        // badge to 0.
        if (0 <= count)
        {
            LogoUnreadUtil.updateUnRead(count);
        }
        
        NotificationManager nm = (NotificationManager)LocContext.getContext().getSystemService(
            Context.NOTIFICATION_SERVICE);
        // getPushNotify returns null when the package lookup fails, and then nothing is posted.
        Notification msgNtfy = getPushNotify(count, text, MSG_NOTICE_ID);
        if (msgNtfy != null)
        {
            nm.notify(MSG_NOTICE_ID, msgNtfy);
        }
    }
    
    /**
     * Build push notification msg
     * 
     * @param count notification count
     * @param text message text
     * @param msgID request code of the content intent
     * @return Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static Notification getPushNotify(int count, String text, int msgID)
    {
        // msgID is the PendingIntent request code; with FLAG_UPDATE_CURRENT an existing matching
        // PendingIntent with the same code is updated rather than a second one created.
        Context context = LocContext.getContext();
        ApplicationInfo appInfo;
        try
        {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error("PushService", e.toString());
            return null;
        }
        
        Intent nfyIntent = new Intent(appInfo.metaData.getString("PushActionName"));
        nfyIntent.addCategory(appInfo.metaData.getString("PushCategoryName"));
        PendingIntent contentIntent = PendingIntent.getActivity(context,
            msgID,
            nfyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        // From Android O a channel ID is mandatory; this method names "channel_id_push" but does
        // not create the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder = new Notification.Builder(context, "channel_id_push");
        }
        else
        {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(appInfo.metaData.getInt("LogoResourceId"));
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(text);
        builder.setNumber(count);
        // Arguments are colour, on-time and off-time, so the light blinks 1500 ms on and 1500 ms
        // off.
        builder.setLights(0xff00ff00, 1500, 1500);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // Auto-cancel removes the notification when the user taps it and the content intent fires.
        builder.setAutoCancel(true);
        builder.setContentTitle(context.getString(R.string.pushNotifyTitle));
        builder.setContentIntent(contentIntent);
        builder.setContentText(text);
        return build(builder);
    }
    
    /**
     * Build big text notification msg
     * 
     * @param count notification count
     * @param text message text
     * @param msgID request code of the content intent
     * @return Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Notification getBigTextNotify(int count, String text, int msgID)
    {
        // Same steps as getPushNotify, but posts to "channel_id_subscribe" and attaches a
        // BigTextStyle so the full text shows when expanded, under the fixed title and summary
        // "eSpace".
        Context context = LocContext.getContext();
        ApplicationInfo appInfo;
        try
        {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error("PushService", e.toString());
            return null;
        }
        
        Intent nfyIntent = new Intent(appInfo.metaData.getString("PushActionName"));
        nfyIntent.addCategory(appInfo.metaData.getString("PushCategoryName"));
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                msgID,
                nfyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder = new Notification.Builder(context, "channel_id_subscribe");
        }
        else
        {
            builder = new Notification.Builder(context);
        }
    
        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle(builder)
            .bigText(text)
            .setBigContentTitle("eSpace")
            .setSummaryText("eSpace");
        
        builder.setStyle(bigStyle);
        builder.setSmallIcon(appInfo.metaData.getInt("LogoResourceId"));
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(text);
        builder.setNumber(count);
        builder.setLights(0xff00ff00, 1500, 1500);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        builder.setContentTitle(context.getString(R.string.pushNotifyTitle));
        builder.setContentIntent(contentIntent);
        builder.setContentText(text);
        return build(builder);
    }
    
    /**
     * build() exists from API 16; older versions fall back to the deprecated getNotification().
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static Notification build(Notification.Builder builder)
    {
        if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT)
        {
            return builder.build();
        }
        return builder.getNotification();
    }
    
    /**
     * Cancel push message notification, or show the foreground service notification instead
     */
    public static void removeNotify(IPushConfig config)
    {
        Context context = LocContext.getContext();
        NotificationManager nm = (NotificationManager)context.getSystemService(
            Context.NOTIFICATION_SERVICE);
        if (nm != null)
        {
            // With a foreground service configured on Android O+, the slot is overwritten with a
            // big-text notice instead of cancelled, so a notification stays visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config.isOpenForegroundService())
            {
                nm.notify(MSG_NOTICE_ID, getBigTextNotify(0, context.getString(R.string.start_foreground_service), MSG_NOTICE_ID));
            }
            else
            {
                nm.cancel(MSG_NOTICE_ID);
            }
        }
        
        // The badge is reset even when the NotificationManager is unavailable.
        LogoUnreadUtil.updateUnRead(0);
    }
}
