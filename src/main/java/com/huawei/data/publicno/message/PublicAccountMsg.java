/*
 * Models one message of a public-account chat: its wire MsgType, send and create times, sender,
 * read and send states, chat id, source mode and an ordered list of items. The MsgContent
 * constructor builds the items from a server message, one per article for multimedia and email
 * types, otherwise a single item carrying the text and, for pictures, voice or video, the media
 * path. generatePublicAccountMsg instead restores the scalar fields from stored integers, mapping
 * codes it does not know to defaults. Each enum pairs a constant with its stored int through
 * value().
 */
package com.huawei.data.publicno.message;

import com.huawei.ecs.ems.publicservice.data.Article;
import com.huawei.ecs.ems.publicservice.data.Constant.ServiceMode;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.ems.publicservice.data.MsgContent.MsgType;
import com.huawei.ecs.ems.publicservice.data.SubReply;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * A message of a chat with a public account: who sent it, when, its state, and its items (a text,
 * a picture, a media file or articles).
 */
public class PublicAccountMsg implements Serializable
{
    private static final long serialVersionUID = -7016911117402045618L;

    /**
     * Whether the user read the message.
     */
    public enum IsRead
    {
        UNREAD(0),
        READ(1);

        private final int value;

        IsRead(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }

    /**
     * The state of a message that the user sends.
     */
    public enum SendState
    {
        SENDING(0),
        SUCCESS(1),
        FAIL(2);

        private final int value;

        SendState(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }

    /**
     * Who sent the message: the public account or the user.
     */
    public enum Sender
    {
        SERVER(0),
        CLIENT(1);

        private final int value;

        Sender(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }

    private int id;

    private final String account;

    private MsgType type = MsgType.TEXT;

    /**
     * Both times start at construction time, and createTime holds the same Timestamp object as
     * sendTime until generatePublicAccountMsg replaces them.
     */
    private Timestamp sendTime = new Timestamp(System.currentTimeMillis());

    private Timestamp createTime = sendTime;

    /**
     * The defaults describe an unread message from the account whose send state is SUCCESS.
     */
    private Sender sender = Sender.SERVER;

    private IsRead isRead = IsRead.UNREAD;

    private SendState sendState = SendState.SUCCESS;

    private long chatId;

    private ServiceMode source = ServiceMode.EDIT;

    private List<PublicAccountMsgItem> pubNoMsgItems = new ArrayList<PublicAccountMsgItem>();

    public PublicAccountMsg(String account)
    {
        this.account = account;
    }

    /**
     * A message that the public account sent, with its content.
     */
    public PublicAccountMsg(MsgContent content, String account)
    {
        this(account);
        // The type must be set before newItem runs, since each item copies type.value() as its
        // media type.
        type = content.type_;
        int order = 0;
        if (MsgType.MULTIMEDIA == type || MsgType.EMAIL == type)
        {
            for (Article a : content.articlelist_)
            {
                // Each article item first gets a running order 0, 1, 2 and so on, which
                // setItemOrder then overwrites with the article's own order, so the final order
                // comes from the server.
                PublicAccountMsgItem item = newItem(order++);
                item.setTitle(a.title_);
                item.setAuthor(a.author_);
                item.setDigest(a.digest_);
                item.setMediaUrl(a.coverPath_);
                item.setMsgUrl(a.contentUrl_);
                item.setSourceUrl(a.sourceUrl_);
                item.setItemOrder(a.order_);
            }
            // Article messages keep only the article items; the content's text and paths are not
            // read.
            return;
        }
        // Every other type yields exactly one item with order 0 whose digest holds the text; types
        // other than PIC, VOICE and VIDEO get no media tag.
        PublicAccountMsgItem item = newItem(order);
        item.setDigest(content.text_);
        if (MsgType.PIC == type)
        {
            item.setMediaUrl(content.imagePath_);
        }
        else if (MsgType.VOICE == type || MsgType.VIDEO == type)
        {
            item.setMediaUrl(content.filePath_);
        }
    }

    /**
     * The message that the public account answers a subscription with.
     */
    public PublicAccountMsg(SubReply reply, String account)
    {
        // A subscription reply is parsed exactly like any other message content.
        this(reply.content_, account);
    }

    private PublicAccountMsgItem newItem(int order)
    {
        // The item takes the message's current type and source; in the constructors source is
        // still the EDIT default.
        PublicAccountMsgItem item = new PublicAccountMsgItem();
        item.setItemOrder(order);
        item.setMediaType(type.value());
        item.setSource(source);
        pubNoMsgItems.add(item);
        return item;
    }

    /**
     * Sets what the database keeps of the message.
     */
    public void generatePublicAccountMsg(int msgId, int msgType, Timestamp send, Timestamp create, int msgSender,
            int read, int state, long chat, int publicSource)
    {
        id = msgId;
        type = MsgType.get(msgType);
        sendTime = send;
        createTime = create;
        // Any sender code but CLIENT's value reads as SERVER, and any read code but READ's reads
        // as UNREAD.
        sender = msgSender == Sender.CLIENT.value() ? Sender.CLIENT : Sender.SERVER;
        isRead = read == IsRead.READ.value() ? IsRead.READ : IsRead.UNREAD;
        // Codes 0 (SENDING) and 2 (FAIL) map to themselves; any other number, unknown ones
        // included, becomes SUCCESS.
        sendState = state == SendState.SENDING.value() ? SendState.SENDING
                : state == SendState.FAIL.value() ? SendState.FAIL : SendState.SUCCESS;
        chatId = chat;
        // Only DEVELOP's code gives DEVELOP; anything else falls back to EDIT.
        source = publicSource == ServiceMode.DEVELOP.value() ? ServiceMode.DEVELOP : ServiceMode.EDIT;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getAccount()
    {
        return account;
    }

    public MsgType getType()
    {
        return type;
    }

    public void setType(MsgType type)
    {
        this.type = type;
    }

    /**
     * @return the app's media kind of the message (0 text, 1 audio, 2 video, 3 picture), not the
     * wire type; articles and other kinds count as text
     */
    public int getMediaType()
    {
        switch (type)
        {
            case VOICE:
                return 1;
            case VIDEO:
                return 2;
            case PIC:
                return 3;
            default:
                return 0;
        }
    }

    public Timestamp getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(Timestamp sendTime)
    {
        this.sendTime = sendTime;
    }

    public Timestamp getCreateTime()
    {
        return createTime;
    }

    public Sender getSender()
    {
        return sender;
    }

    public void setSender(Sender sender)
    {
        this.sender = sender;
    }

    public IsRead getIsRead()
    {
        return isRead;
    }

    public void setIsRead(IsRead isRead)
    {
        this.isRead = isRead;
    }

    public SendState getSendState()
    {
        return sendState;
    }

    public void setSendState(SendState sendState)
    {
        this.sendState = sendState;
    }

    public long getChatId()
    {
        return chatId;
    }

    public ServiceMode getSource()
    {
        return source;
    }

    public List<PublicAccountMsgItem> getPubNoMsgItems()
    {
        return pubNoMsgItems;
    }

    public void setPubNoMsgItems(List<PublicAccountMsgItem> items)
    {
        // Stores the given list itself, so later changes to that list show through
        // getPubNoMsgItems.
        this.pubNoMsgItems = items;
    }
}
