/*
 * Handles the reply to the GetVoiceMailList command (cmdID from CmdCode.CC_GetVoiceMailList).
 * getRequestData builds a paged listing request from mailbox number, password, previous id, order
 * and limit. onResponse posts a GetVoiceMailListResp with "result" 1 for a GetVoiceMailListAck,
 * and "result" 0 for null or any other message.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.GetVoiceMailListResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetVoiceMailList;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;

public class GetVoiceMailListHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_GetVoiceMailList.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg instanceof GetVoiceMailListAck) {
            GetVoiceMailListResp resp = new GetVoiceMailListResp(msg);
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        } else {
            intent.putExtra("result", 0);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    public static ArgMsg getRequestData(String user, String mailBoxNum, String password,
                                                  String prevId, int order, short limit) {
        GetVoiceMailList request = new GetVoiceMailList();
        request.setMailBoxNum(mailBoxNum);
        request.setUser(user);
        request.setPassword(password);
        // order is narrowed to short by the cast; values outside the short range wrap, for example
        // 70000 becomes 4464.
        request.setOrder((short) order);
        request.setPrevid(prevId);
        request.setLimit(limit);
        return request;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getVoiceMialList";
    }
}
