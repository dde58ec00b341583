package com.huawei.os;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Loads the app's native libraries; a library that the device lacks is logged and skipped.
 */
public final class LocSystem
{
    private LocSystem()
    {
    }

    /**
     * @return whether the library was loaded
     */
    public static boolean loadLibrary(String name)
    {
        // Only UnsatisfiedLinkError is caught; any other error still reaches the caller.
        try
        {
            System.loadLibrary(name);
            return true;
        }
        catch (UnsatisfiedLinkError e)
        {
            Logger.error("LocSystem", "load library " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
