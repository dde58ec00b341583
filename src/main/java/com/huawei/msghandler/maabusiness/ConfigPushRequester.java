/*
 * Sends the ConfigPush given at construction and turns the server's answer into one local
 * broadcast. The same push object is both the request and, after a successful ack, the settings
 * written into the account's stored info, so changing it between sending and the answer would
 * store settings other than those sent.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.ConfigPushAck;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Saves the push settings on the server; once the server took them they are the account's
 * settings here too. The outcome is broadcast with the server's status and description, result 0
 * when no answer came.
 */
public class ConfigPushRequester extends EcsRequester
{
    /**
     * The message sent and, once the server accepts it, the settings copied locally.
     */
    private final ConfigPush push;

    public ConfigPushRequester(ConfigPush push)
    {
        this.push = push;
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(push);
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent(getAction());
        // Any message that is not a ConfigPushAck, null included, counts as no answer: result 0
        // and no data.
        if (msg instanceof ConfigPushAck)
        {
            ConfigPushAck ack = (ConfigPushAck) msg;
            BaseResponseData data = new BaseResponseData(ack);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            // Only REQUEST_SUCCESS updates the local settings, yet result 1 goes out for every
            // ack, so listeners must read the status in data to tell success from failure.
            if (data.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                ContactLogic.getIns().getMyOtherInfo().modifyPushConfig(push);
            }
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        else
        {
            intent.putExtra("result", 0);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.configPush";
    }
}
