/*
 * Reports the reply to a sent chat as a local broadcast on the same action ChatHandler uses.
 * Result 0 means no reply came; result 1 carries the ack parsed by ChatHandler.parseMessage.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.msghandler.ecs.EcsRequester;

public class ChatRequester extends EcsRequester {
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.sendmessage");
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            // The cast requires the reply to be a ChatMessageAck.
            BaseResponseData baseResponseData = ChatHandler.parseMessage((ChatMessageAck) msg);
            intent.putExtra("result", 1);
            intent.putExtra("data", baseResponseData);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override public String getAction() {
        return "com.huawei.espace.service.sendmessage";
    }
}
