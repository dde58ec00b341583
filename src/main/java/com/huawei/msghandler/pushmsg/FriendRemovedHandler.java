/*
 * Turns a friend-removed push notification into a local broadcast: cmdID binds this handler to the
 * friend-removed command, and onResponse wraps the notify in presence data and sends it with a
 * result of 1.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;

public class FriendRemovedHandler extends IpMessageHandler {
    
    @Override
    public String getAction() {
        return null;
    }
    
    @Override
    public int cmdID() {
        return CmdCode.CC_FriendRemoved.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent("com.huawei.espace.action.removefriend");
        // The cast relies on the dispatcher routing only the friend-removed command here, as cmdID
        // declares.
        FriendRemovedNotify resp = (FriendRemovedNotify)msg;
        PresenceNotifyData data = new PresenceNotifyData(resp);
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
}
