// Stand-in for the secure-gateway SDK's network change receiver: with no tunnel there is nothing to
// move to the new network.
package com.huawei.anyoffice.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
