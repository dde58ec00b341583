package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The device's Wi-Fi MAC address, one of the sources of its device id.
 */
public class MWifiManager
{
    private final Context context;

    public MWifiManager(Context context)
    {
        this.context = context;
    }

    /**
     * Null when there is no Wi-Fi.
     */
    public String getMacAddress()
    {
        // The application context keeps the service from holding an activity. Since Android 6 apps
        // get a constant placeholder address, not the device's.
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
