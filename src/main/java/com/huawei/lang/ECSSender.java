/*
 * Declares four overloads for sending one request message, each returning an ExecuteResult; they
 * differ only in which of a timeout, a callback and a token flag are given.
 */
package com.huawei.lang;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;

/**
 * Sends request messages to the server.
 */
public interface ECSSender
{
    ExecuteResult sendRequest(BaseMsg msg);

    ExecuteResult sendRequest(BaseMsg msg, int timeoutMs);

    ExecuteResult sendRequest(BaseMsg msg, MsgCallback callback);

    ExecuteResult sendRequest(BaseMsg msg, MsgCallback callback, int timeoutMs, boolean isMaaToken);
}
