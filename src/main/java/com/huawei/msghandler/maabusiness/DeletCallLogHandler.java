/*
 * getRequestData fills a DelCallLog with the caller's values as given, and onResponse turns the
 * answer to the command from cmdID into one broadcast. A null answer gives result 0 without data;
 * otherwise result 1 with a BaseResponseData holding the MAA-mapped retval as status and the
 * server's description.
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
import com.huawei.ecs.mip.msg.DelCallLog;
import com.huawei.ecs.mip.msg.DelCallLogAck;

/**
 * Deletes call records kept on the server and broadcasts the ack on the DelCallLog action.
 */
public class DeletCallLogHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_DelCallLog.value();
    }

    /**
     * @param type 0 deletes the record id, any other value all records
     */
    public static ArgMsg getRequestData(String user, short type, String id, String deviceToken) {
        DelCallLog request = new DelCallLog();
        request.setUser(user);
        request.setType(type);
        request.setId(id);
        request.setDeviceToken(deviceToken);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            // A non-null answer must be a DelCallLogAck, or the cast fails.
            DelCallLogAck ack = (DelCallLogAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            // Result 1 means an ack arrived, not that the records were deleted; listeners check
            // the status in data.
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.DelCallLog";
    }
}
