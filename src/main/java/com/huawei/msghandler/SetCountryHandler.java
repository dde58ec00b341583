/*
 * Stores a country code for a user on the server and broadcasts the reply. getRequestData puts the
 * code and the user into the outgoing message. onResponse runs parserMessage, which wraps the
 * reply in a plain BaseResponseData that holds only the mapped status and the description.
 * Receivers get result 1 with that data, or result 0 when the reply was null.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetCountry;
import com.huawei.ecs.mip.msg.SetCountryAck;

/**
 * 设置国家代码
 */
public class SetCountryHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SetCountry.value();
    }

    public static ArgMsg getRequestData(String user, String countryCode) {
        SetCountry setCountry = new SetCountry();
        setCountry.setCode(countryCode);
        setCountry.setUser(user);
        return setCountry;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.setcountry");
        if (data == null) {
            intent.putExtra("result", 0);
        } else {
            // The extras are put in a different order from the other handlers, which has no effect
            // because extras are keyed by name.
            intent.putExtra("data", data);
            intent.putExtra("result", 1);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData data = null;
        if (msg != null) {
            data = new BaseResponseData(msg);
            SetCountryAck ack = (SetCountryAck)msg;
            data.setDesc(ack.getDesc());
            // Status is set whatever the return value, so a rejected change still arrives as
            // result 1 and can be told apart only by its status.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        }
        return data;
    }

    @Override
    public String getAction() {
        // Matches the action that onResponse sets on its broadcast.
        return "com.huawei.espace.service.setcountry";
    }
}
