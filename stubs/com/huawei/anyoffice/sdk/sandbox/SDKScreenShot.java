// Stand-in for the secure-gateway SDK's screenshot control: uses the window's secure flag.
package com.huawei.anyoffice.sdk.sandbox;

import android.app.Activity;
import android.view.WindowManager;

public final class SDKScreenShot
{
    private SDKScreenShot()
    {
    }

    public static void disableScreenShot(Activity activity)
    {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void ableScreenShot(Activity activity)
    {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
