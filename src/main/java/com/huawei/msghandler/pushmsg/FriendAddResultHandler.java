/*
 * Handles the result of a friend request and broadcasts it as PresenceNotifyData with result 1.
 * The action depends on the type: "subscribed" posts addfriendok and may trigger a contact reload,
 * and "unsubscribed" posts addfriendfail.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.service.EspaceService;

/**
 * <添加好友结果>
 * 
 */
public class FriendAddResultHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_FriendAddResult.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        FriendAddResultNotify notify = (FriendAddResultNotify) msg;
        PresenceNotifyData data = new PresenceNotifyData(notify);
        if ("subscribed".equalsIgnoreCase(data.getType())) {
            intent.setAction("com.huawei.espace.action.addfriendok");
            EspaceService service = EspaceService.getService();
            // Contacts are reloaded only when the service is running and update is 1 or 2; that
            // value is passed through to loadContacts.
            if (service != null
                    && (data.getUpdate() == 1 || data.getUpdate() == 2)) {
                service.getServiceProxy().loadContacts(data.getUpdate());
            }
        }
        else if ("unsubscribed".equalsIgnoreCase(data.getType())) {
            intent.setAction("com.huawei.espace.action.addfriendfail");
        }
        // For any other type the intent has no action set, but it is still posted.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.action.addfriendok";
    }
}
