/*
 * Abstract contract pairing a command code with conversion of socket messages into response data.
 */
package com.huawei.msghandler;

import com.huawei.data.BaseResponseData;
import com.huawei.module.SocketMessage;

public abstract class MessageHandler
{
    public abstract int CmdID();

    public abstract BaseResponseData onResponse(SocketMessage rawMsg);
}
