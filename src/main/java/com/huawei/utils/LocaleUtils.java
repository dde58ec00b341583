package com.huawei.utils;

import java.util.Locale;

/**
 * The locale that text is compared and converted in.
 */
public final class LocaleUtils
{
    private LocaleUtils()
    {
    }

    public static Locale getDefault()
    {
        // The device's default at the time of the call, so it can differ between calls.
        return Locale.getDefault();
    }
}
