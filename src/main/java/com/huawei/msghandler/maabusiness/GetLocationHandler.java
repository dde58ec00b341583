/*
 * Handles the reply to the GetLocation command (cmdID comes from CmdCode.CC_GetLocation);
 * getRequestData builds the outgoing message with its action type, user and pid. onResponse turns
 * the ack into a GetLocationResp and posts it through Dispatcher.postLocBroadcast under this
 * handler's action. A null reply is posted with "result" 0 and no data, and any parsed reply with
 * "result" 1 and the response under "data".
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.location.GetLocationResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetLocation;
import com.huawei.ecs.mip.msg.GetLocationAck;

public class GetLocationHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_GetLocation.value();
    }

    public static ArgMsg getRequestData(String user, String pid) {
        GetLocation request = new GetLocation();
        request.setActionType("GetLocation");
        request.setUser(user);
        request.setPid(pid);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData responseData = parseMsg(msg);
        Intent changedIntent = new Intent(getAction());

        if (responseData == null) {
            changedIntent.putExtra("result", 0);
        } else {
            changedIntent.putExtra("result", 1);
            changedIntent.putExtra("data", responseData);
        }
        Dispatcher.postLocBroadcast(changedIntent);
    }

    /**
     * Returns null only for a null msg. A non-null msg must be a GetLocationAck, because it is
     * cast without a check. The short retval is mapped to a status through ResponseCodeHandler for
     * the MAA server type, and the ack's description and location list are copied over.
     */
    private BaseResponseData parseMsg(BaseMsg msg) {
        if (msg == null) {
            return null;
        }

        GetLocationAck ack = (GetLocationAck) msg;
        short retval = ack.getRetval();
        GetLocationResp resp = new GetLocationResp(msg);
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, retval));
        resp.setDesc(ack.getDesc());
        resp.setLocations(ack.getList());

        return resp;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getlocation";
    }

}
