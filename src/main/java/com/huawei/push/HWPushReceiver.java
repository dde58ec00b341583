package com.huawei.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.espace.module.push.HuaweiPushReceiver;

/**
 * The phone maker's push: the token is asked of its agent, and its messages reach the app's push
 * receiver only while that receiver is enabled.
 */
public final class HWPushReceiver {
    private HWPushReceiver() {
    }

    /**
     * The context is not used here.
     */
    public static void requestToken(Context context) {
        HMSAgent.requestToken();
    }

    public static void isRecHwPushMsg(Context context, boolean receive) {
        // DONT_KILL_APP keeps the running process alive while the receiver is switched. The
        // setting persists until it is changed again.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, HuaweiPushReceiver.class),
                receive ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
