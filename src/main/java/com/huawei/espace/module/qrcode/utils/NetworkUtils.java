package com.huawei.espace.module.qrcode.utils;

import com.huawei.device.DeviceManager;

/**
 * Network state for the scanner, which decodes only while the phone is online.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnectivityAvailable() {
        // Read on every call; nothing is cached here.
        return DeviceManager.isNetConnected();
    }
}
