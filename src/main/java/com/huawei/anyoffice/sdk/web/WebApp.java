/*
 * Static front end for opening URLs in WebAppActivity and for process-wide web settings. Every
 * openUrl overload ends in the five-argument version, which puts the URL, SSO flag, screenshot
 * flag, file type and current input-view setting into Intent extras. Most setters pass straight
 * through to static setters on SDKWebview or WebAppActivity. The security-warning flag and the
 * host mapping are kept here as static state that other code reads through the getters.
 */
package com.huawei.anyoffice.sdk.web;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.ISDKWebViewSSO;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.sdk.ui.WebAppActivity;

import java.util.HashMap;
import java.util.Map;

public class WebApp {
    private static boolean showSecurityWarnings = true;
    /**
     * Defaults to false and is read only when openUrl builds its Intent, so a change affects only
     * later opens.
     */
    private static boolean shouldUseInputView;
    /**
     * Returned by reference from getHostMapping, so every caller shares and can change the same
     * map.
     */
    private static Map<String, String> hostMapping = new HashMap<>();

    public static void openUrl(Context context, String url) {
        Log.i("SDK", "open url begin +" + url);
        openUrl(context, url, false, false,null);
    }

    public static void openUrl(Context context, String url,String fileType) {
        Log.i("SDK", "open url begin +" + url);
        openUrl(context, url, false, false, fileType);
    }

    public static void openUrl(Context context, String url, boolean sso) {
        Log.i("SDK", "open url begin +" + url);
        openUrl(context, url, sso, false, null);
    }

    public static void openUrl(Context context, String url, boolean sso, boolean disableScreenShot) {
        Log.i("SDK", "open url begin +" + url);
        openUrl(context, url, sso, disableScreenShot, null);
    }

    /**
     * A null context or url is logged and nothing is started. A null fileType is still put into
     * the Intent as an extra.
     */
    public static void openUrl(Context context, String url, boolean sso, boolean disableScreenShot,
                               String fileType) {
        if (context == null || url == null) {
            Log.e("SDK", "open url failed, err param");
            return;
        }
        Log.i("SDK", "webapp open url: +" + url);
        Intent intent = new Intent();
        intent.setClass(context, WebAppActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("url", url);
        intent.putExtra("sso", sso);
        intent.putExtra("disableScreenShot", disableScreenShot);
        // The extra key is spelled "shoulduseInputView", and the activity must read that exact
        // key.
        intent.putExtra("shoulduseInputView", shouldUseInputView);
        context.startActivity(intent);
    }

    public static void setSSOCallback(ISDKWebViewSSO callback) {
        SDKWebview.setSSOCallback(callback);
    }

    public static void setSSOCallback(ISDKWebViewSSO callback, long cmd) {
        SDKWebview.setSSOCallback(callback, cmd);
    }

    /**
     * Takes effect on the next openUrl call; activities that are already open keep the value they
     * were given.
     */
    public static void setUseInputView(boolean shouldUseInputView) {
        WebApp.shouldUseInputView = shouldUseInputView;
    }

    public static void setUseCache(boolean cache) {
        SDKWebview.setUseCache(cache);
    }

    /**
     * VPNWork sets this to false when it sets up an HWUC session.
     */
    public static void showSecurityWarnings(boolean isShow) {
        showSecurityWarnings = isShow;
    }

    public static boolean getShowSecurityWarnings() {
        return showSecurityWarnings;
    }

    public static Map<String, String> getHostMapping() {
        return hostMapping;
    }

    /**
     * A null map is ignored. Otherwise the caller's map object itself is kept, so the caller's
     * later changes show here and clearHostMapping empties the caller's map too.
     */
    public static void setHostMapping(Map<String, String> map) {
        if (map == null) {
            return;
        }
        hostMapping = map;
    }

    /**
     * Empties the current map in place rather than replacing it.
     */
    public static void clearHostMapping() {
        hostMapping.clear();
    }

    public static void setNavigationBarBackgroundColor(int color) {
        WebAppActivity.setTitleBackgroundColor(color);
    }

    public static void setNavigationBarTitleColor(int color) {
        WebAppActivity.setTitleTextColor(color);
    }

    public static void setSeparatorColor(int color) {
        WebAppActivity.setSeparatorColor(color);
    }

    public static void setBackDrawbleName(String backDrawable) {
        WebAppActivity.setBackDrawbleName(backDrawable);
    }

    public static void setMoreDrawbleName(String MoreDrawable) {
        WebAppActivity.setMoreDrawbleName(MoreDrawable);
    }

    public static void setCloseDrawbleName(String CloseDrawable) {
        WebAppActivity.setCloseDrawbleName(CloseDrawable);
    }
}
