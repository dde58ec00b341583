// Stand-in for the secure-gateway SDK's device checks: looks for an su binary.
package com.huawei.anyoffice.sdk.mdm;

import java.io.File;

public final class DeviceManager
{
    private static final DeviceManager INSTANCE = new DeviceManager();

    private DeviceManager()
    {
    }

    public static DeviceManager getInstance()
    {
        return INSTANCE;
    }

    public boolean isRoot()
    {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }
}
