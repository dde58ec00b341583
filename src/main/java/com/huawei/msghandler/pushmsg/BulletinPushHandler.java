/*
 * Handles an incoming news push: the server's request is acknowledged first, then its title and id
 * are packed into a BulletinPushData and posted as a local broadcast under the action from
 * getAction. Only onRequest does any work; onResponse is left empty.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.res.ECSSenders;
import com.huawei.data.BulletinPushData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.NewsMessage;
import com.huawei.ecs.mip.msg.NewsMessageAck;

/**
 * <公告推送>
 * 
 */
public class BulletinPushHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_News.value();
    }
    
    @Override
    public void onRequest(BaseMsg msg) {
        // Any other message type is dropped without an ack or a broadcast.
        if (!(msg instanceof NewsMessage)) {
            return;
        }
        sendBulletinPushAck(msg);
        Intent i = new Intent(getAction());
        i.putExtra("result", 1);
        i.putExtra("data", generatePushData((NewsMessage) msg));
        Dispatcher.postLocBroadcast(i);
    }
    
    private BulletinPushData generatePushData(NewsMessage msg) {
        BulletinPushData data = new BulletinPushData(null);
        data.setTitle(msg.getTitle());
        data.setMessageId(msg.getId());
        return data;
    }
    
    private void sendBulletinPushAck(BaseMsg req) {
        NewsMessageAck newsAck = new NewsMessageAck();
        // The ack carries the request's sequence number, so it refers to the push being answered.
        newsAck.setSno(req.getSno());
        newsAck.setType("success");
        // With no sender available the ack is skipped silently, but onRequest still posts the
        // broadcast afterwards.
        if (ECSSenders.instance().getSender() == null) {
            return;
        }
        ECSSenders.instance().getSender().sendRequest(newsAck, null, 0, true);
    }
    
    @Override
    public String getAction() {
        return "com.huawie.espace.service.bulletinPushNotify";
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
    }
    
}
