/*
 * Broadcasts an incoming friend request as PresenceNotifyData with result 1 under the friendinvite
 * action, unless the client is in HWUC mode.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendAddingNotify;

/**
 * <添加好友请求通知>
 * 
 */
public class FriendAddingHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_FriendAdding.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        // hwuc不处理该通知
        if (CommonVariables.getIns().isHWUC()) {
            return;
        }
        // Precondition: msg is a FriendAddingNotify; the cast throws on any other type.
        FriendAddingNotify notify = (FriendAddingNotify) msg;
        PresenceNotifyData data = new PresenceNotifyData(notify);
        Intent i = new Intent("com.huawei.espace.action.friendinvite");
        i.putExtra("result", 1);
        i.putExtra("data", data);
        Dispatcher.postLocBroadcast(i);
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.action.friendinvite";
    }
    
}
