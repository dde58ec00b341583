/*
 * Handles the reply to the GetMsgLog command (cmdID from CmdCode.CC_GetMsgLog). getRequestData
 * packs message type, user, time window, paging and target into a GetMsgLog request. onResponse
 * passes the parsed GetMsgLogResp, or null when there is no reply, to the inherited sendBroadcast.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetMsgLogResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetMsgLog;
import com.huawei.ecs.mip.msg.GetMsgLogAck;

public class GetMsgLogHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_GetMsgLog.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        sendBroadcast(parseMsg(msg));
    }

    private BaseResponseData parseMsg(BaseMsg msg) {
        if (msg == null) {
            return null;
        }

        // A non-null msg must be a GetMsgLogAck, since it is cast unchecked; its retval is mapped
        // to a status for the MAA server type.
        GetMsgLogAck ack = (GetMsgLogAck) msg;
        GetMsgLogResp resp = new GetMsgLogResp(msg, ack);
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        resp.setDesc(ack.getDesc());

        return resp;
    }

    /**
     * Every argument is copied into the request as given, with no check on the time range or
     * paging values.
     */
    public static ArgMsg getRequestData(int messageType, String user, int startTime, int endTime, int pageSize,
            int pageNum, String targetId, int recordAmount) {
        GetMsgLog request = new GetMsgLog();
        request.setMessageType(messageType);
        request.setUser(user);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setPageSize(pageSize);
        request.setPageNum(pageNum);
        request.setTargetID(targetId);
        request.setRecordAmount(recordAmount);
        return request;
    }

    @Override
    public String getAction() {
        return "com.huawie.espace.service.getmsglog";
    }

}
