/*
 * Turns a list of messages into one operation request: the ids of all the messages are collected
 * in list order, while the sender, target and chat kind come from the first message only. A null
 * or empty list gives a failed result without anything being sent.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.InstantMessage;
import com.huawei.msghandler.maabusiness.OprMsgHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on messages of one conversation: 0 withdraw, 1 delete, 2 store up.
 */
public class OprMsgBehavior implements IOprMsgBehavior {
    private static final int OPR_WITHDRAW = 0;

    private static final int OPR_DELETE = 1;

    private static final int OPR_STORE_UP = 2;

    @Override
    public ExecuteResult withdrawMessage(List<InstantMessage> messages) {
        return send(messages, OPR_WITHDRAW);
    }

    @Override
    public ExecuteResult storeUpMessage(List<InstantMessage> messages) {
        return send(messages, OPR_STORE_UP);
    }

    @Override
    public ExecuteResult deleteMessage(List<InstantMessage> messages) {
        return send(messages, OPR_DELETE);
    }

    /**
     * The messages are of one conversation, the one of the first.
     */
    private ExecuteResult send(List<InstantMessage> messages, int oprType) {
        if (messages == null || messages.isEmpty()) {
            return new ExecuteResult(false);
        }
        InstantMessage first = messages.get(0);
        List<String> ids = new ArrayList<>();
        for (InstantMessage message : messages) {
            ids.add(message.getMessageId());
        }
        OprMsgHandler.Builder builder = new OprMsgHandler.Builder();
        // The operating user is the signed-in account, which need not be the sender of the
        // messages.
        builder.oprUser = CommonVariables.getIns().getUserAccount();
        builder.sender = first.getFromId();
        builder.targetId = first.getOppositeAccount();
        // Any message type other than single is sent as a group operation.
        builder.msgType = first.getMsgType() == OprMsgHandler.SINGLE ? OprMsgHandler.SINGLE : OprMsgHandler.GROUP;
        builder.oprType = oprType;
        builder.msgIdList = ids;
        return new OprMsgHandler(builder).sendRequest(builder.build());
    }
}
