package com.huawei.data.entity;

import com.huawei.common.CommonVariables;
import com.huawei.data.Message;

import java.sql.Timestamp;

/**
 * Makes the InstantMessage of a message that came from the server.
 */
public final class InstantMessageFactory
{
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private InstantMessageFactory()
    {
    }

    /**
     * @param msgChatType 1 a chat with one person, 2 a group, 3 a discussion group
     */
    public static InstantMessage createInstantMessage(Message message, int msgChatType)
    {
        InstantMessage im = new InstantMessage();
        im.setMessageId(message.getMessageId());
        // a group message that the server passes on comes from the group and names its sender (jid)
        boolean fromGroup = msgChatType != 1 && message.getJid() != null;
        im.setFromId(fromGroup ? message.getJid() : message.getFrom());
        im.setToId(fromGroup ? message.getFrom() : message.getTo());
        im.setContent(message.getBody());
        im.setNickname(message.getNickname());
        im.setMsgEx(message.getMsgEx());
        im.setMsgType(msgChatType);
        im.setMsgContentType(message.getContentType());
        im.setSenderApp(message.getSenderType(), message.getAppName(), message.getAppID());
        // Depends on the sender id chosen above, so it must come after setFromId; a message from
        // the user's own id is stored as sent, any other as received and unread.
        boolean sent = CommonVariables.getIns().isSelf(im.getFromId());
        im.setType(sent ? InstantMessage.TYPE_SEND : InstantMessage.TYPE_RECEIVE);
        im.setStatus(sent ? "0102" : InstantMessage.STATUS_UNREAD);
        // A message without a time is stamped with the local clock when it is made here.
        long time = message.getDateTime() == null ? System.currentTimeMillis() : message.getDateTime().getTime();
        im.setTimestamp(new Timestamp(time));
        return im;
    }
}
