/*
 * Builds the "StopConf" request that ends a conference for an account and reports the server's
 * acknowledgement as a local broadcast. onResponse logs the message first. It then attaches a
 * BaseResponseData with the MAA-mapped status and description, or sets "result" 0 when no message
 * came back. The action string matches the one getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.StopConference;
import com.huawei.ecs.mip.msg.StopConferenceAck;
import com.huawei.ecs.mtk.log.Logger;

public class StopConferenceHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_StopConferenceCTC.value();
    }
    
    public static ArgMsg getRequestData(String account, String confID) {
        StopConference msg = new StopConference();
        
        msg.setActionType("StopConf");
        msg.setUser(account);
        msg.setConfID(confID);
        
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // The message is logged before the null check, so a null reply still appears in the debug
        // log as "msg:null".
        Logger.debug("eSpaceService", "msg:" + msg);
        final String ACTION_CTC_STOP_CONFERENCE = "com.huawei.espace.module.ctc.stop_conference";
        Intent intent = new Intent(ACTION_CTC_STOP_CONFERENCE);
        if (msg != null) {
            intent.putExtra("result", 1);
            BaseResponseData resp = new BaseResponseData(msg);
            // A non-null msg must be a StopConferenceAck, since the cast is unchecked.
            StopConferenceAck ack = (StopConferenceAck)msg;
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            resp.setDesc(ack.getDesc());
            intent.putExtra("data", resp);
        } else {
            intent.putExtra("result", 0);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.stop_conference";
    }

}
