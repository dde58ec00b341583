/*
 * Requests roaming (server-stored) messages and broadcasts the reply. buildRequest fills a
 * GetRoamingMsg with the current account, message tag, message id, target and record count.
 * onResponse parses a GetRoamingMsgAck into GetRoamingMessageData with a mapped status and
 * description and posts it with "result" 1; any other reply, including null, is posted with
 * "result" 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetRoamingMessageData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetRoamingMsg;
import com.huawei.ecs.mip.msg.GetRoamingMsgAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;

public class GetRoamingMessageHandler extends EcsRequester {
    public static ArgMsg buildRequest(int msgTag,
                                             String msgID, String targetId, int recordAmount) {
        GetRoamingMsg request = new GetRoamingMsg();
        // The sender is always the current account from CommonVariables, so the caller cannot
        // choose it.
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setMsgTag(msgTag);
        request.setMsgID(msgID);
        request.setTargetID(targetId);
        request.setRecordAmount(recordAmount);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg instanceof GetRoamingMsgAck) {
            // The elapsed time is measured from the send time EventReporter recorded and is
            // reported only when an ack arrives, so failed replies add no timing event.
            EventReporter.getIns().report(CapabilityEvent.MSG_ROAMING_ONEPAGE_T,
                    System.currentTimeMillis() - EventReporter.getIns().getSendRoamingTime(), "10");
            GetRoamingMsgAck ack = (GetRoamingMsgAck) msg;

            GetRoamingMessageData data = new GetRoamingMessageData(msg);
            data.setStatus(
                    ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        } else {
            // A null message or one of another type posts "result" 0 with no data.
            intent.putExtra("result", 0);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.queryroamingmessage";
    }
}
