/*
 * Handles the reply to the GetLoginDevice command (cmdID from CmdCode.CC_GetLoginDevice). The
 * nested Builder makes the request for one user. onResponse broadcasts "result" 0 for a null
 * reply; any other reply gets "result" 1 and a BaseResponseData under "data" holding the mapped
 * status and description.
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
import com.huawei.ecs.mip.msg.GetLoginDevice;
import com.huawei.ecs.mip.msg.GetLoginDeviceAck;
import com.huawei.msghandler.ecs.IBuilder;

public class GetUsedDevicesHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_GetLoginDevice.value();
    }

    /**
     * Only the user is set; if setUser is never called, build sends a request with a null user.
     */
    public static class Builder implements IBuilder {
        private String user;

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        @Override
        public ArgMsg build() {
            GetLoginDevice msg = new GetLoginDevice();
            msg.setUser(user);
            return msg;
        }
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            BaseResponseData responseData = new BaseResponseData(msg);
            // A non-null msg must be a GetLoginDeviceAck, since it is cast unchecked; only status
            // and description are kept, not any device data in the ack.
            GetLoginDeviceAck ack = (GetLoginDeviceAck) msg;
            responseData.setStatus(
                    ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            responseData.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", responseData);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.action_get_used_device_list";
    }
}
