package com.huawei.common;

import android.content.Intent;

import com.huawei.data.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Handles the messages of one command: the answers to the requests that the app sends, the
 * requests and notifications that the server sends, and the errors of the app's requests. The
 * results go out as local broadcasts under {@link #getAction()}.
 */
public abstract class IpMessageHandler
{
    /**
     * @return the command code that this handles
     */
    public int cmdID()
    {
        // This calls CmdID, so a handler that overrides only the older name still registers under
        // its code. With neither name overridden, the code is -1.
        return CmdID();
    }

    /**
     * Older name of {@link #cmdID()}; a handler overrides one of the two.
     */
    public int CmdID()
    {
        return -1;
    }

    /**
     * @return the action of the local broadcast that carries the results
     */
    public abstract String getAction();

    /**
     * An answer or a notification from the server.
     */
    public abstract void onResponse(BaseMsg msg);

    /**
     * A request from the server.
     */
    public void onRequest(BaseMsg msg)
    {
    }

    /**
     * A request of the app failed: -1 no answer in time, -2 not sent. Broadcasts the error code as
     * the result, with a failed answer to the request (its id) as the data.
     */
    public void onError(BaseMsg msg, int error)
    {
        Intent intent = new Intent(getAction());
        // The negative error code goes where an answer's 1 would, so isOk is false for it.
        intent.putExtra("result", error);
        // Written out in full because this BaseResponseData is the one in data.base, not the
        // com.huawei.data one imported above.
        intent.putExtra("data", new com.huawei.data.base.BaseResponseData(msg));
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Broadcasts the result of an answer as the data of a successful one.
     */
    protected void sendBroadcast(BaseResponseData data)
    {
        Intent intent = new Intent(getAction());
        // 1 marks an answered request, as ReceiveData.isOk reads it.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
}
