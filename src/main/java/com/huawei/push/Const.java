package com.huawei.push;

import com.huawei.common.res.LocContext;

/**
 * Intent actions of the push service, in the namespace of the app's package.
 */
public final class Const {
    private Const() {
    }

    /**
     * The wake-up alarm that checks the push connection.
     */
    public static String getAlarmCheckName() {
        // The package prefix keeps the action unique to this app, e.g.
        // "<package>.push.alarmCheck".
        return LocContext.getContext().getPackageName() + ".push.alarmCheck";
    }

    public static String getPushServerActionName() {
        return LocContext.getContext().getPackageName() + ".push.PushService";
    }
}
