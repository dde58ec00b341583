/*
 * Each check compares the running SDK_INT with an Android version code and is true from that
 * version upward; belowKitKat is the negation of hasKitKat.
 */
package com.huawei.os;

import android.os.Build;

/**
 * Checks of the Android version that the app runs on.
 */
public final class SDKBuild
{
    private SDKBuild()
    {
    }

    public static boolean hasIceCreamSandwich()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBean()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJellyBeanMR1()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasKitKat()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean belowKitKat()
    {
        // True on every API level before KitKat, that is 18 and lower.
        return !hasKitKat();
    }
}
