package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's web view. Without the gateway's tunnel, pages load over the device's own network.
 */
public class SDKWebview extends WebView
{
    private static ISDKWebViewSSO ssoCallback;

    private static long ssoCommand;

    private static boolean useCache = true;

    public SDKWebview(Context context)
    {
        super(context);
        // The cache mode is fixed when a view is built. setUseCache affects only the views created
        // after the call.
        getSettings().setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    public static synchronized void setSSOCallback(ISDKWebViewSSO callback)
    {
        ssoCallback = callback;
    }

    /**
     * This also stores the command. The one-argument form leaves the last command in place.
     */
    public static synchronized void setSSOCallback(ISDKWebViewSSO callback, long cmd)
    {
        ssoCallback = callback;
        ssoCommand = cmd;
    }

    public static synchronized void setUseCache(boolean cache)
    {
        useCache = cache;
    }

    /**
     * The gateway's tracker is not told that the page closed; there is none here.
     */
    public void sendCloseEventToTracker()
    {
    }
}
