// Stand-in for the secure-gateway SDK's device management: watches the image store, and reports
// nothing since no MDM policy is in force without the gateway.
package com.huawei.anyoffice.sdk.mdm;

import android.database.ContentObserver;

public final class SDKMdm
{
    public static final ContentObserver contentObserver = new ContentObserver(null)
    {
    };

    private SDKMdm()
    {
    }
}
