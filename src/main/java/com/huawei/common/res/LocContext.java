/*
 * init stores one context in a static field, and every getter reads strings, colours, files,
 * metrics or the content resolver through it. So init must run before any of them: until it does,
 * getContext returns null and each other getter throws a NullPointerException.
 */
package com.huawei.common.res;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Holds the application context so that code without a context of its own can reach resources.
 */
public final class LocContext
{
    private static Context context;

    private LocContext()
    {
    }

    public static void init(Context ctx)
    {
        // Prefers the application context, which lives as long as the process, and keeps the given
        // one only when it has none. A later init replaces the earlier value.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static Context getContext()
    {
        return context;
    }

    public static Resources getResources()
    {
        return context.getResources();
    }

    public static String getString(int resId)
    {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs)
    {
        return context.getString(resId, formatArgs);
    }

    public static int getColor(int resId)
    {
        // Resolves the colour against the context's theme, so colours that depend on the theme
        // follow it.
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static ContentResolver getContentResolver()
    {
        return context.getContentResolver();
    }

    public static File getFilesDir()
    {
        return context.getFilesDir();
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return context.getResources().getDisplayMetrics();
    }
}
