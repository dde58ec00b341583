/*
 * Builds a "set" presence request and turns its reply into one local broadcast. getRequestData
 * sends the status as decimal text in the query's show field. onResponse always posts exactly one
 * intent on getAction(): result 0 with no data when no reply came, otherwise result 1 with a
 * BaseResponseData whose status comes from the MAA code table.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetSelfState;
import com.huawei.ecs.mip.msg.SetSelfStateAck;

/**
 * Builds the request that sets the user's own presence state and broadcasts its ack on the
 * setstatus action.
 */
public class SetStatusHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SetPersonalState.value();
    }

    public static ArgMsg getRequestData(String user, int status) {
        SetSelfState msg = new SetSelfState();
        msg.setType("set");
        msg.setFrom(user);
        SetSelfState.Query query = new SetSelfState.Query();
        // The status travels as text, so 2 is sent as "2".
        query.setShow(String.valueOf(status));
        msg.setQuery(query);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // No reply gives result 0 and no "data" extra, so receivers must check "result" before
        // reading the data.
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            // Any reply that is not null must be a SetSelfStateAck, or the cast throws.
            SetSelfStateAck ack = (SetSelfStateAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            // Comparing from the literal means a null type falls into the error branch instead of
            // throwing.
            if ("success".equalsIgnoreCase(ack.getType())) {
                data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
            } else {
                // On failure the ack's error id is mapped through the MAA table, and its error
                // text becomes the description.
                data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
                data.setDesc(ack.errinfo());
            }
            // Result 1 only says that a reply was read; whether the request worked is in the
            // data's status.
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.setstatus";
    }
}
