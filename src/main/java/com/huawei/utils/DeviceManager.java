package com.huawei.utils;

/**
 * Older place of {@link com.huawei.device.DeviceManager}'s address lookup.
 */
public final class DeviceManager
{
    private DeviceManager()
    {
    }

    public static String getIpAddress()
    {
        // This only forwards, so behaviour and results are those of the device package's class.
        return com.huawei.device.DeviceManager.getIpAddress();
    }
}
