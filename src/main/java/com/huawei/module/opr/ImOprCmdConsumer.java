/*
 * Converts each operation command notification into a chat Message and hands it to the
 * InstantMessage singleton as an incoming message. consume builds the message with create, passes
 * it on, and returns true for every notification.
 */
package com.huawei.module.opr;

import android.text.TextUtils;

import com.huawei.data.Message;
import com.huawei.dispatcher.Consumer;
import com.huawei.ecs.mip.msg.OprCommandNotify;
import com.huawei.module.InstantMessage;

import java.util.Date;

/**
 * IM业务的运营消息消费者。
 */
public class ImOprCmdConsumer implements Consumer<OprCommandNotify> {
    /**
     * Content type set on every message built from a notification, whether it is addressed to a
     * person or a group.
     */
    private static final int messageContentType = 97;

    private static final String INVALID_GROUP_ID = "-1";

    @Override
    public boolean consume(OprCommandNotify notify) {
        InstantMessage instantMessage = InstantMessage.getInstance();
        instantMessage.onIncomingMessage(create(notify));
        return true;
    }

    private Message create(OprCommandNotify notify) {
        Message message = new Message(notify.getCommandBody());
        message.setDateTime(new Date(notify.getDeliverTime()));
        message.setMessageId(notify.getId());
        message.setFrom(notify.getOrigin());

        message.setContentType(messageContentType);
        // An empty group id or the sentinel -1 means the message goes to the notification's target
        // with type 0. Any other group id becomes the recipient, with type 5.
        if (TextUtils.isEmpty(notify.getGroupId()) || INVALID_GROUP_ID.equals(notify.getGroupId())) {
            message.setTo(notify.getTarget());
            message.setType(0);
        } else {
            message.setTo(notify.getGroupId());
            message.setType(5);
        }

        message.setAppID(notify.getOriginAppID());
        message.setAppName(notify.getOriginAppName());
        message.setSenderType(notify.getSenderType());

        return message;
    }
}
