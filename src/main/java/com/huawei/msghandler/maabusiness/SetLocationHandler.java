/*
 * Sends the user's location to the server and posts the answer as a local broadcast on the
 * setlocation action. A null reply gives result 0; otherwise the status is mapped and sent with
 * the data.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetLocation;
import com.huawei.ecs.mip.msg.SetLocationAck;

public class SetLocationHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_SetLocation.value();
    }

    /**
     * The request carries only action type, user account and location string.
     */
    public static ArgMsg getRequestData(String account, String location) {
        SetLocation setLocation = new SetLocation();
        setLocation.setActionType("SetLocation");
        setLocation.setUser(account);
        setLocation.setLocation(location);
        return setLocation;
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        // Built from getAction so the broadcast action always matches this handler.
        Intent intent = new Intent(getAction());
        if (baseMsg == null) {
            intent.putExtra("result", 0);
        } else {
            BaseResponseData data = new BaseResponseData(baseMsg);
            // Casts without checking, so a non-null reply must be a SetLocationAck; its return
            // value is mapped to a status code.
            SetLocationAck setLocationAck = (SetLocationAck) baseMsg;
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    setLocationAck.getRetval()));
            data.setDesc(setLocationAck.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.setlocation";
    }
}
