/*
 * Requests the address-book configuration for a user and broadcasts the parsed reply.
 * getRequestData builds the GetConfig message, and cmdID ties the handler to CC_GetConfig.
 * onResponse hands the result of parseMsg to the inherited sendBroadcast. That result is a
 * GetConfigResp carrying the mapped status and the description, or null when the message is null.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetConfigResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetConfig;
import com.huawei.ecs.mip.msg.GetConfigAck;

public class GetConfigHandler extends IpMessageHandler
{
    @Override
    public int cmdID()
    {
        return CmdCode.CC_GetConfig.value();
    }

    @Override
    public void onResponse(BaseMsg message)
    {
        sendBroadcast(parseMsg(message));
    }

    /**
     * Returns null for a null message. Any other message is assumed to be a GetConfigAck, and
     * another type fails the cast with ClassCastException.
     */
    private BaseResponseData parseMsg(BaseMsg message)
    {
        if (message == null)
        {
            return null;
        }

        GetConfigAck getConfigAck = (GetConfigAck)message;
        final GetConfigResp response = new GetConfigResp(getConfigAck);
        // Only status and description are set here. Other content comes from the GetConfigResp
        // constructor, which receives the whole ack.
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                getConfigAck.getRetval()));
        response.setDesc(getConfigAck.getDesc());

        return response;
    }

    public static ArgMsg getRequestData(String user)
    {
        GetConfig getConfig = new GetConfig();
        getConfig.setUser(user);

        return getConfig;
    }

    @Override
    public String getAction()
    {
        return "com.huawie.espace.service.getaddressbookconfig";
    }
}
