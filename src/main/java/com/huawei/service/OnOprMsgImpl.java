package com.huawei.service;

import android.content.Intent;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.OprMsgData;
import com.huawei.dispatcher.Dispatcher;

import java.util.List;

/**
 * A withdrawal that the server confirmed: the messages are marked withdrawn in the database, and
 * the recent conversations and notifications are told, as for a withdrawal that another
 * terminal made.
 */
public final class OnOprMsgImpl implements OnOprMsg {
    private static final OnOprMsgImpl INSTANCE = new OnOprMsgImpl();

    private OnOprMsgImpl() {
    }

    public static OnOprMsg getInstance() {
        return INSTANCE;
    }

    @Override
    public void onOprMsgWithdraw(List<String> msgIds) {
        OprMsgData data = new OprMsgData(null);
        // Type 0 marks the operation as a withdrawal for the broadcast's receivers.
        data.setOprType(0);
        data.setEffectList(msgIds);
        // Only a broadcast. The database is left to onOprMsgWithdrawDb.
        Intent intent = new Intent("com.huawei.action.opr.msg.notify");
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public void onOprMsgWithdrawDb(List<String> msgIds) {
        // Each message is updated on its own, and an empty list does nothing.
        for (String msgId : msgIds) {
            InstantMessageDao.onWithdraw(msgId);
        }
    }
}
