// Stand-in for the secure-gateway SDK's screen-on receiver: with no gateway sign-in there is no
// gesture lock to show.
package com.huawei.anyoffice.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOnReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
