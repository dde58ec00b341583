package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;

/**
 * Starts the gesture lock screen and keeps whether a lock check is running.
 */
public final class GestureManager
{
    /**
     * Wrong gestures allowed before the gesture lock locks the account.
     */
    private static final String TRY_TIMES = "5";

    /**
     * Read and written only through the synchronized accessors, under the class lock.
     */
    private static boolean isOpenTask;

    private GestureManager()
    {
    }

    public static synchronized boolean getIsOpenTask()
    {
        return isOpenTask;
    }

    public static synchronized void setIsOpenTask(boolean openTask)
    {
        isOpenTask = openTask;
    }

    /**
     * Shows the gesture lock over the app: to draw the gesture, to set a new one (isFixPwd), or to
     * sign in again after a forgotten gesture (forget).
     */
    public static void startSetGestureActivity(Context context, boolean isFixPwd, boolean forget)
    {
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        intent.putExtra("isFixPwd", isFixPwd);
        intent.putExtra("forget", forget);
        intent.putExtra("cover", true);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * After a sign-in the gesture may be tried again the full number of times.
     */
    public static void resetLockTimes()
    {
        // KeySpace holds only strings. "0" clears the lock that the failed tries set.
        KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", TRY_TIMES);
        KeySpace.setGroupItemPrivate("GESTURE", "accountLocked", "0");
    }
}
