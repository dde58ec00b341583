// Stand-in for the secure-gateway SDK's tunnel state callback.
package com.huawei.anyoffice.sdk.network;

public interface NetChangeCallback
{
    void onNetChanged(int oldState, int newState, int errorCode);
}
