package com.huawei.espace.framework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.hardware.SensorTracker;
import com.huawei.espace.module.dial.ui.BlackActivity;

import java.util.List;
import java.util.Locale;

/**
 * Device state and services: network, foreground state, screen wake locks, vibration, language
 * and font scale.
 */
public final class DeviceUtil {

    private static final long SHORT_VIBRATE_TIME = 100;

    /** Wait, vibrate, pause: the pattern repeats from its start until cancelled. */
    private static final long[] LOOP_VIBRATE_PATTERN = {0, 1000, 1000};

    private static PowerManager.WakeLock sensorWakeLock;

    private static PowerManager.WakeLock keepScreenLock;

    private DeviceUtil() {
    }

    private static Context context() {
        return LocContext.getContext();
    }

    public static boolean isWifiConnect() {
        ConnectivityManager manager = (ConnectivityManager) context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a manager or an active network, this counts as not on Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return the language of the default locale in upper case, for example "ZH"
     */
    public static String getLocalLanguage() {
        // Upper-casing in a fixed locale keeps the result from depending on the user's locale,
        // such as Turkish dotted I.
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
    }

    /**
     * @return the font scale that the user chose in the system settings
     */
    public static float getFontScale() {
        // Falls back to 1.0 when the setting has no value.
        return Settings.System.getFloat(context().getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
    }

    /**
     * Puts the app's own resources back on the default font scale, whatever the system one is.
     */
    public static void setConfigToDefault() {
        Resources res = context().getResources();
        Configuration config = res.getConfiguration();
        // The configuration is updated only when the scale differs.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * @return whether a process of this package runs in the foreground
     */
    public static boolean isTopApp() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null; that counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The prefix match also takes the package's extra processes, named "package:suffix".
            if (process.processName.startsWith(pkg)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDeviceKeyguard() {
        KeyguardManager manager = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    /**
     * @return false on a device that the system itself counts as low on memory
     */
    public static boolean isDeviceSupported() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return !manager.isLowRamDevice();
    }

    /**
     * @return whether no version of the app has been recorded yet, that is, the first start
     */
    public static boolean isFirstInstall() {
        return TextUtils.isEmpty(SelfDataHandler.getIns().getSelfData().getVersion());
    }

    /**
     * Opens a map application on the given address.
     */
    public static void getGeoByAddress(Context context, String address) {
        // The address is encoded into the query of a geo URI, so a map app searches for it as
        // text. NEW_TASK is needed when the context is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Closes the black screen that covers the display while the phone is held to the ear.
     */
    public static void finishBlackActivity(Activity activity) {
        BlackActivity.setShow(false);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(SensorTracker.BLACK_ACTIVITY_FINISH));
    }

    /**
     * Lets the proximity sensor turn the screen off while a call or voice playback goes on.
     */
    public static synchronized void setScreenStateSensor(Context context) {
        // One lock is created from the application context and reused. Synchronized with the
        // release so acquire and release do not interleave.
        if (sensorWakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            sensorWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "espace:sensor");
        }
        // Wake locks count references by default. Acquiring only when not held means one release
        // frees it.
        if (!sensorWakeLock.isHeld()) {
            sensorWakeLock.acquire();
        }
    }

    public static synchronized void releaseWakeLock() {
        // Releases only a held lock, because releasing an unheld counted lock throws.
        if (sensorWakeLock != null && sensorWakeLock.isHeld()) {
            sensorWakeLock.release();
        }
    }

    /**
     * Keeps the screen on, for example while a voice message records or plays.
     */
    public static synchronized void setKeepScreenOn(Context context) {
        if (keepScreenLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            keepScreenLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "espace:screen");
        }
        if (!keepScreenLock.isHeld()) {
            keepScreenLock.acquire();
        }
    }

    public static synchronized void releaseKeepScreen() {
        if (keepScreenLock != null && keepScreenLock.isHeld()) {
            keepScreenLock.release();
        }
    }

    public static void shortVibrator() {
        getVibrator().vibrate(SHORT_VIBRATE_TIME);
    }

    /**
     * Vibrates again and again, as for an incoming call, until cancelVibrate.
     */
    public static void loopVibrator() {
        getVibrator().vibrate(LOOP_VIBRATE_PATTERN, 0);
    }

    public static void cancelVibrate() {
        getVibrator().cancel();
        Logger.debug("eSpaceApp", "vibrate cancelled");
    }

    private static Vibrator getVibrator() {
        return (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
