/*
 * Registers the app's three notification channels on Android 8.0 and later. Both chat channels use
 * high importance, and the subscribe channel uses low importance. Every channel gets badges, red
 * lights and vibration. Only the push channel keeps a sound. The chat and subscribe ids are the
 * ones NotificationWidget picks from, so setChannel has to run before it posts.
 */
package com.huawei.espace.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.huawei.R;
import com.huawei.common.res.LocContext;

public final class NotificationChannelHandler
{
    private NotificationChannelHandler()
    {

    }

    /**
     * Does nothing below API 26, where notification channels do not exist.
     */
    public static void setChannel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            createChannel("channel_id_chat",
                    LocContext.getString(R.string.personal_setting_default_ringtone),
                    NotificationManager.IMPORTANCE_HIGH);
            createChannel("channel_id_push",
                    LocContext.getString(R.string.chat_message),
                    NotificationManager.IMPORTANCE_HIGH);
            createChannel("channel_id_subscribe",
                    LocContext.getString(com.huawei.media.R.string.other),
                    NotificationManager.IMPORTANCE_LOW);
        }
    }

    /**
     * Once a channel id exists, recreating it only updates its name and importance can only be
     * lowered. The sound, lights and vibration set here therefore apply only the first time.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(String channelId, String channelName, int importance)
    {
        Context context = LocContext.getContext();
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // only the push channel keeps its default sound
        if (!channelId.equals("channel_id_push"))
        {
            // Removes the sound from the chat and subscribe channels, which makes them silent.
            channel.setSound(null, null);
        }
        channel.setShowBadge(true);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // Android reads this pattern as alternating wait and vibrate times in milliseconds: wait
        // 100, vibrate 200, wait 300, vibrate 400, wait 500.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
}
