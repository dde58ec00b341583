/*
 * Looks for the process whose name equals the app's package among the running processes and
 * reports whether its importance is foreground.
 */
package com.huawei.os;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether the app is in the foreground.
 */
public final class ActivityState
{
    private ActivityState()
    {
    }

    public static boolean isAppForeground(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // With no ActivityManager or no process list, the app counts as background.
        if (processes == null)
        {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes)
        {
            if (pkg.equals(info.processName))
            {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If no process carries exactly the package name, for example when only a separately named
        // process of the app runs, the result is background.
        return false;
    }
}
