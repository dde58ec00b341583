/*
 * Sends a country-code query for a user and turns the server's reply into a local broadcast.
 * getRequestData builds the outgoing message. When the reply arrives, onResponse calls
 * parserMessage, which copies the mapped status and the description into a GetCountryResp, and
 * adds the country code only when the return value is zero. The broadcast carries result 1 with
 * that data, or result 0 when the reply message was null.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetCountryResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryCountry;
import com.huawei.ecs.mip.msg.QueryCountryAck;

/**
 * 获取国家代码
 */
public class GetCountryHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        // Ties this handler to the country query command, so replies with this code reach
        // onResponse.
        return CmdCode.CC_QueryCountry.value();
    }

    public static ArgMsg getRequestData(String user) {
        QueryCountry queryCountry = new QueryCountry();
        queryCountry.setUser(user);
        return queryCountry;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.getcountry");
        // Data is null only when the incoming message was null; a server error still goes out as
        // result 1 with its status set.
        if (data == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData data = null;
        if (msg != null) {
            data = new GetCountryResp(msg);
            // The cast throws ClassCastException if a reply for this command is not a
            // QueryCountryAck.
            QueryCountryAck ack = (QueryCountryAck)msg;
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            // The country code is filled only on a zero return value, so on failure it keeps its
            // default.
            if (ack.getRetval() == 0) {
                ((GetCountryResp)data).setCountryCode(ack.getCode());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }

    @Override
    public String getAction() {
        // Matches the action that onResponse sets on its broadcast.
        return "com.huawei.espace.service.getcountry";
    }
}
