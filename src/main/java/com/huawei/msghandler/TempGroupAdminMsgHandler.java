/*
 * Sends a message to a temporary group on behalf of its administrator and reports the server's
 * reply. getRequestData copies its six arguments onto the request. onResponse turns the
 * acknowledgement into a response whose status comes from passing the ack type through
 * getResponseCode with the MAA server type, then broadcasts it under the send_managetempgroup
 * action.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.data.SendTempGroupAdminMsgResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendTempGroupAdminMsg;
import com.huawei.ecs.mip.msg.SendTempGroupAdminMsgAck;
import com.huawei.service.EspaceService;

/**
 * 管理组创建者发送临时群消息请求回调
 *
 */
public class TempGroupAdminMsgHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_SendTempGroupAdminMsg.value();

    /**
     * Command识别码
     */
    @Override
    public int CmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.send_managetempgroup";
    }

    /**
     * No argument is checked here; each one is handed to its setter as given.
     */
    public static ArgMsg getRequestData(String to, String from, String type, String body,
                                        String bodyFlag, String bodyJid) {
        SendTempGroupAdminMsg msg = new SendTempGroupAdminMsg();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        msg.setBody(body);
        msg.setBody_flag(bodyFlag);
        msg.setBody_jid(bodyJid);
        return msg;
    }

    /**
     * 服务器响应回调
     */
    @Override
    public void onResponse(BaseMsg rawMsg) {
        // Result is 0 only when the raw message is null; an error ack still gives result 1, with
        // the error carried in the data status.
        BaseResponseData data = parserMessage(rawMsg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.send_managetempgroup");
        if (data == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData data = null;
        if (msg != null) {
            data = new SendTempGroupAdminMsgResp(msg);
            // The cast requires the raw message to be the admin-message ack.
            SendTempGroupAdminMsgAck ack = (SendTempGroupAdminMsgAck) msg;
            String type = ack.getType();
            int response = -1;
            // Case is ignored: "success" maps to 0 and "error" to the ack's errid, while any other
            // or null type keeps -1 before mapping.
            if ("success".equalsIgnoreCase(type)) {
                response = 0;
            } else if ("error".equalsIgnoreCase(type))
                response = ack.errid();
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response));
        }
        return data;
    }
}
