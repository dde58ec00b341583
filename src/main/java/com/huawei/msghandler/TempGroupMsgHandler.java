/*
 * Builds a message for a temporary group chat and reports the server's acknowledgement by
 * broadcast under the send_tempgroupchat action. getRequestData copies its five arguments onto the
 * request. onResponse hands the raw reply to parserMessage, which derives a status code from the
 * ack type and maps it with the MAA server type. The reply is wrapped in a plain BaseResponseData
 * rather than a dedicated response type.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendTempGroupMsg;
import com.huawei.ecs.mip.msg.SendTempGroupMsgAck;
import com.huawei.service.EspaceService;

/**
 * 发送临时群组消息回调
 * 
 */
public class TempGroupMsgHandler extends IpMessageHandler
{

    private static int cmdID = CmdCode.CC_SendTempGroupMsg.value();

    /**
     * Command识别码
     */
    @Override
    public int CmdID()
    {
        return cmdID;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.send_tempgroupchat";
    }

    /**
     * Fields are set in argument order; nothing is validated or defaulted here.
     */
    public static ArgMsg getRequestData(String to, String from, String type, String body_jid, String body)
    {
        SendTempGroupMsg msg = new SendTempGroupMsg();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        msg.setBody_jid(body_jid);
        msg.setBody(body);
        return msg;
    }

    /**
     * 服务器响应回调
     */
    @Override
    public void onResponse(BaseMsg rawMsg)
    {
        // A null raw message gives result 0 and no data; any other gives result 1 with data,
        // whatever the ack type.
        BaseResponseData data = parserMessage(rawMsg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.send_tempgroupchat");
        if (data == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg)
    {
        BaseResponseData data = null;
        if (msg != null)
        {
            data = new BaseResponseData(msg);
            // The cast requires the raw message to be the group-message ack; any other type throws
            // ClassCastException.
            SendTempGroupMsgAck ack = (SendTempGroupMsgAck)msg;
            String type = ack.getType();
            int response = -1;
            // Case is ignored: "Success" gives 0 and "ERROR" gives the ack's errid, while anything
            // else, null included, leaves -1.
            if ("success".equalsIgnoreCase(type))
            {
                response = 0;
            }
            else if ("error".equalsIgnoreCase(type))
                response = ack.errid();
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response));
        }
        return data;
    }
}
