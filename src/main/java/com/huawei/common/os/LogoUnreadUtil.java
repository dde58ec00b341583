package com.huawei.common.os;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Shows the count of unread messages on the app's launcher icon, through the badge way that the
 * device's launcher supports.
 */
public final class LogoUnreadUtil
{
    private static final String TAG = "eSpaceService";

    /**
     * Written and read on different threads; volatile makes a change seen at once.
     */
    private static volatile boolean enabled;

    private static volatile Strategy strategy;

    /**
     * One way of setting the launcher's badge.
     */
    public interface Strategy
    {
        void updateBadge(Context context, ComponentName launcher, int count);
    }

    private LogoUnreadUtil()
    {
    }

    public static void enableLogoUnreadMsgCountShow()
    {
        enabled = true;
    }

    /**
     * @return whether the launcher takes the badge through its provider: the maker's launcher is not part of
     *         this build, so never
     */
    public static boolean checkIfCanUseCallBadge()
    {
        return false;
    }

    public static void registerStrategy(Strategy badgeStrategy)
    {
        strategy = badgeStrategy;
    }

    /**
     * Shows the count on the icon; 0 clears it.
     */
    public static void updateUnRead(int count)
    {
        Context context = LocContext.getContext();
        // Read once, so a concurrent registerStrategy cannot change it between the check and the
        // call.
        Strategy s = strategy;
        // Nothing shows until enabled, a strategy is registered and LocContext is initialized.
        if (!enabled || s == null || context == null)
        {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package without a launcher activity has no icon to badge.
        if (launch == null || launch.getComponent() == null)
        {
            return;
        }
        try
        {
            // Negative counts are sent as 0.
            s.updateBadge(context, launch.getComponent(), Math.max(0, count));
        }
        catch (RuntimeException e)
        {
            // A failing launcher must not break the caller, so the error is only logged.
            Logger.warn(TAG, "badge not updated: " + e.toString());
        }
    }
}
