package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.MarkReadMessageNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.MessageReadNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;

/**
 * The user read messages on another of the user's devices: the same messages are marked read
 * here, up to the message id that the notify names, and the screens are told on the
 * markmessagereadnotify action.
 */
public class MarkReadMessageNotifyHandler extends MsgCallback {

    public MarkReadMessageNotifyHandler() {
        super("MarkReadMessageNotify");
    }

    @Override
    public void onMsg(BaseMsg msg) {
        if (!(msg instanceof MessageReadNotify)) {
            return;
        }
        MessageReadNotify notify = (MessageReadNotify) msg;
        // The chat is named by the side that isn't the user.
        String self = CommonVariables.getIns().getUserAccount();
        // A notify from the user to bob names bob, and so does one from bob to the user. With no
        // user account known, the sender is taken.
        String peer = self != null && self.equals(notify.getFrom()) ? notify.getTo() : notify.getFrom();
        // The store is updated before the broadcast, so screens that reload on the broadcast
        // already see these messages as read.
        InstantMessageDao.transUnReadMsgs2Read(peer, notify.getId(), notify.getMsgTag());

        MarkReadMessageNotifyData data = new MarkReadMessageNotifyData(msg);
        data.setPeer(peer);
        data.setMessageId(notify.getId());
        data.setMsgTag(notify.getMsgTag());
        Intent intent = new Intent("com.huawei.espace.service.markmessagereadnotify");
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
}
