/*
 * Reads the fields of a GroupJoiningNotify into a RequestJoinInGroupNotifyData and posts it as a
 * local broadcast. The string from getAction is both the handler's action and the intent's action,
 * so receivers register for that one string.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupJoiningNotify;

/**
 * Someone invites the user into a group: the invitation is broadcast on the requestjoingroup
 * action for the notification and the group screens.
 */
public class RequestJoinInGroupNotifyHandler extends IpMessageHandler {

    @Override
    public String getAction() {
        return "com.huawei.espace.action.requestjoingroup";
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_RequestJoinInGroupNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Messages of any other class end here with no broadcast, so a notification of the wrong
        // type reaches no receiver.
        if (!(msg instanceof GroupJoiningNotify)) {
            return;
        }
        GroupJoiningNotify notify = (GroupJoiningNotify) msg;
        RequestJoinInGroupNotifyData data = new RequestJoinInGroupNotifyData(msg);
        data.setOwner(notify.getFrom());
        data.setGroupId(notify.getId());
        data.setName(notify.getName());
        data.setNativeName(notify.getNativeName());
        data.setGroupType(notify.getGroupType());

        Intent intent = new Intent(getAction());
        // A result of 1 marks a success; receivers take the invitation from the data extra.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
}
