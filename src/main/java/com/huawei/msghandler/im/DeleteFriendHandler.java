/*
 * Builds the friend-removal request and reports its reply. getRequestData nests a single item
 * holding the jid, tid and id under a query sent from the given user. onResponse broadcasts the
 * outcome and, only after a successful removal, posts a TokenBook event through Observers.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.observer.TokenBook;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelFriend;
import com.huawei.ecs.mip.msg.DelFriendAck;
import com.huawei.observer.Observers;

/* 
 * 删除好友，请求返回
 */
public class DeleteFriendHandler extends IpMessageHandler {

    @Override
    public String getAction() {
        return "com.huawei.espace.service.deletfriend";
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_RemoveFriend.value();
    }
    
    public static ArgMsg getRequestData(String from, String jid, String tid, String id) {
        DelFriend msg = new DelFriend();
        DelFriend.Query query = new DelFriend.Query();
        DelFriend.Query.Item item = new DelFriend.Query.Item();
        item.setJid(jid);
        item.setTid(tid);
        item.setId(id);
        query.setItem(item);
        msg.setFrom(from);
        msg.setQuery(query);
        return msg;
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        Intent in = new Intent("com.huawei.espace.service.deletfriend");
        // Stays false for a missing reply or any non-success type, so the TokenBook event fires
        // only on success.
        boolean result = false;
        if (msg == null) {
            in.putExtra("result", 0);
        } else {
            DelFriendAck ack = (DelFriendAck) msg;
            BaseResponseData baseResponseData = new BaseResponseData(msg);
            String type = ack.getType();
            // Any type other than exactly "success", null included, maps to the MAA code for -1,
            // while success maps to code 0; both cases still broadcast result 1.
            if ((type != null) && ("success".equals(type))) {
                baseResponseData.setStatus(ResponseCodeHandler.getResponseCode(
                        ResponseCodeHandler.ServerType.MAA, 0));
                result = true;
            } else {
                baseResponseData.setStatus(ResponseCodeHandler.getResponseCode(
                        ResponseCodeHandler.ServerType.MAA, -1));
            }
            in.putExtra("result", 1);
            in.putExtra("data", baseResponseData);
        }

        // The broadcast goes out before the TokenBook event is posted.
        Dispatcher.postLocBroadcast(in);
        
        if (result) {
            Observers.instance().post(new TokenBook());
        }
    }
}
