/*
 * Queries the server for a user's mobile mute flag and reports the answer. sendOprCommand builds
 * the request with getRequestData and sends it through sendRequest. onResponse turns the reply
 * into a GetMuteForMobileResp, which also stores the flag in AccountShare on success, and
 * broadcasts it.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GetMuteForMobileResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetMuteForMobile;
import com.huawei.ecs.mip.msg.GetMuteForMobileAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.sharedprefer.AccountShare;

public class GetMuteForMobileHandler extends EcsRequester {
    @Override
    public String getAction() {
        return "com.huawei.action.multi.terminal.mute.state";
    }

    public GetMuteForMobile getRequestData(String user){
        GetMuteForMobile getMuteForMobile = new GetMuteForMobile();
        getMuteForMobile.setUser(user);
        return getMuteForMobile;
    }

    public ExecuteResult sendOprCommand(String user){
        return sendRequest(getRequestData(user));
    }

    @Override
    public void onResponse(BaseMsg message) {
        Intent in = new Intent();
        in.setAction(getAction());
        // Result 0 means no reply arrived; result 1 carries the parsed data, whose status tells
        // whether the query itself succeeded.
        if (message == null) {
            in.putExtra("result", 0);
        } else {
            BaseResponseData baseResponseData = parseMessage(message);
            in.putExtra("result", 1);
            in.putExtra("data", baseResponseData);
        }
        Dispatcher.postLocBroadcast(in);
    }

    private BaseResponseData parseMessage(BaseMsg msg) {
        GetMuteForMobileAck getMuteForMobileAck = (GetMuteForMobileAck)msg;
        GetMuteForMobileResp getMuteForMobileResp = new GetMuteForMobileResp(msg);
        // A return value of 0 is success. Any other value maps to the MAA code for -1 and copies
        // the server's description, leaving the flag and the stored setting untouched.
        if (getMuteForMobileAck.getRetval() == 0) {
            getMuteForMobileResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    0));
            getMuteForMobileResp.setMuteFlagForMobile(getMuteForMobileAck.getMuteFlagForMobile());
            // The stored setting is true only when the flag is the string "0"; any other value,
            // null included, stores false.
            AccountShare.getIns().setMultiTerminalMobileMute("0".equals(getMuteForMobileAck.getMuteFlagForMobile()));
        } else {
            getMuteForMobileResp.setStatus(
                    ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                            -1));
            getMuteForMobileResp.setDesc(getMuteForMobileAck.getDesc());
        }
        return getMuteForMobileResp;
    }
}
