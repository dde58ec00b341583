package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;

/**
 * Tells the SDK about the app's life cycle.
 */
public class SDKEventHandler
{
    /**
     * The app came to the front again: the gateway policy is applied to its screen anew.
     */
    public void applicationDidBecomeActive()
    {
        // Static call that keeps no state, so every instance acts alike.
        SDKBaseActivity.refreshPolicy();
    }
}
