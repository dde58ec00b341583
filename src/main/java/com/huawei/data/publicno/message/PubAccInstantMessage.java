/*
 * Adapts a PublicAccountMsg into the InstantMessage fields the chat and recent list read: id, the
 * account as target, send time, direction, read status, media type, and the first item's digest as
 * text. The wrapped message is kept, so the items and create time are read from it on each call.
 */
package com.huawei.data.publicno.message;

import com.huawei.data.entity.InstantMessage;

import java.sql.Timestamp;
import java.util.List;

/**
 * A public account's message as the chat and the recent list show it.
 */
public class PubAccInstantMessage extends InstantMessage
{
    private static final long serialVersionUID = 8096104745183853575L;

    private final PublicAccountMsg message;

    public PubAccInstantMessage(PublicAccountMsg message)
    {
        this.message = message;
        setId(message.getId());
        setToId(message.getAccount());
        setTimestamp(message.getSendTime());
        // Only messages from Sender.CLIENT count as sent; every other sender is received.
        setType(PublicAccountMsg.Sender.CLIENT == message.getSender() ? TYPE_SEND : TYPE_RECEIVE);
        setStatus(PublicAccountMsg.IsRead.READ == message.getIsRead() ? STATUS_READ : STATUS_UNREAD);
        setMsgContentType(message.getMediaType());
        List<PublicAccountMsgItem> items = message.getPubNoMsgItems();
        // With no items the content is left unset.
        if (items != null && !items.isEmpty())
        {
            setContent(items.get(0).getDigest());
        }
    }

    public PublicAccountMsg getMessage()
    {
        return message;
    }

    public Timestamp getCreateTime()
    {
        return message.getCreateTime();
    }

    public List<PublicAccountMsgItem> getPubAccMsgItems()
    {
        return message.getPubNoMsgItems();
    }
}
