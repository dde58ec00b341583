/*
 * Static helpers that read facts about the device through the application context from LocContext.
 * They cover identity, app version, screen metrics, language, network state and type, IP address
 * and root. Every call reads the system again; nothing is cached except the shared fast-click
 * judge. Failures are turned into defaults such as "", null-safe false or "none" instead of
 * exceptions.
 */
package com.huawei.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.FastClickJudge;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * Facts about the device: identity, screen, language and network.
 */
public final class DeviceManager
{
    private static final String TAG = "DeviceManager";

    /**
     * One judge for the whole app, so isFastClick compares against the last click from any caller.
     */
    private static final FastClickJudge FAST_CLICK = new FastClickJudge();

    private DeviceManager()
    {
    }

    private static Context ctx()
    {
        return LocContext.getContext();
    }

    /**
     * @return the device's id for the server (the Android id)
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId()
    {
        // Returns "" rather than null when the system has no Android id.
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * This method and the two after it all return the same Android id.
     */
    public static String getDeviceNo()
    {
        return getDeviceId();
    }

    public static String getDeviceSno()
    {
        return getDeviceId();
    }

    public static String getSerialNum()
    {
        return getDeviceId();
    }

    public static int getSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionName()
    {
        try
        {
            PackageInfo info = ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
            return info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // An unknown package name yields "" instead of throwing.
            return "";
        }
    }

    public static boolean isSamsungPhone()
    {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * @return whether the model may use the hardware video codec; emulators may not
     */
    public static boolean isBuildModelSupportHardCode()
    {
        // A fingerprint starting with "generic" or "robolectric" marks an emulator or test run,
        // which gets false.
        return !Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.startsWith("robolectric");
    }

    private static DisplayMetrics metrics()
    {
        return ctx().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth()
    {
        return metrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return metrics().heightPixels;
    }

    public static float getDensity()
    {
        return metrics().density;
    }

    /**
     * @return the language of the device in upper case, e.g. "ZH"
     */
    public static String getLocalLanguage()
    {
        // Upper-casing with an English locale keeps the result from depending on the device's
        // locale rules.
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
    }

    public static boolean isChinese()
    {
        return "ZH".equals(getLocalLanguage());
    }

    /**
     * @return the language that the server answers in: "zh" or "en"
     */
    public static String getCurLanaguageForServer()
    {
        // Any language other than Chinese is answered with "en".
        return isChinese() ? "zh" : "en";
    }

    private static NetworkInfo activeNetwork()
    {
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service yields null, which the callers below treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected()
    {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * @return whether a network is up, even while it is still connecting
     */
    public static boolean isNetActive()
    {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWifiConnect()
    {
        NetworkInfo info = activeNetwork();
        // Wi-Fi counts only when it is fully connected, not while connecting.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isDataTrafficConnection()
    {
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the active network's capabilities, so cellular is detected even where the older
        // type field is unreliable.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * @return "wifi", "2g", "3g", "4g", "5g", "mobile" or "none"
     */
    public static String getNetworkType()
    {
        NetworkInfo info = activeNetwork();
        // No network, or one still connecting, gives "none".
        if (info == null || !info.isConnected())
        {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return "wifi";
        }
        // The mobile subtype picks the generation; for example HSPA gives "3g", and an unlisted
        // subtype gives "mobile".
        switch (info.getSubtype())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static boolean is2G()
    {
        // Only the subtypes listed under 2g count; "mobile" is not treated as 2G.
        return "2g".equals(getNetworkType());
    }

    /**
     * @return the device's first IPv4 address that isn't the loopback, "" without one
     */
    public static String getIpAddress()
    {
        try
        {
            // The first IPv4 address that is not loopback wins, in the order the system lists
            // interfaces. The null check is caught because the interface enumeration may be null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                for (InetAddress addr : Collections.list(ni.getInetAddresses()))
                {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
                    {
                        return addr.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException | NullPointerException e)
        {
            // Logs and falls through to the empty result.
            Logger.error(TAG, "no ip address");
        }
        return "";
    }

    /**
     * @return whether the system is rooted (a su binary is present)
     */
    public static boolean isRoot()
    {
        // Checks the usual places for a su binary; any one that exists means rooted.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String p : paths)
        {
            if (new File(p).exists())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether the developer option "don't keep activities" is on
     */
    public static boolean isAlwaysFinishActivity()
    {
        // A missing setting reads as 0, meaning off.
        return Settings.Global.getInt(ctx().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
    }

    /**
     * @return whether copying goes through the system clipboard
     */
    public static boolean useSystemClip()
    {
        // Always true, so callers always take the system clipboard path.
        return true;
    }

    public static boolean isFastClick()
    {
        return FAST_CLICK.isFastClick();
    }

    public static void killProcess()
    {
        // Ends the app's own process at once; code after this call is not reached.
        Process.killProcess(Process.myPid());
    }
}
