package com.huawei.anyoffice.sdk;

import android.os.Message;

/**
 * Receives the messages that the SDK hands to the app through SDKContext.sdkHandlerMessage.
 */
public interface ISDKMessageHandler
{
    void handleMessage(Message msg);
}
