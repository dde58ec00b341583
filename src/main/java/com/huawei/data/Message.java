/*
 * Holds one incoming chat message: body, sender, recipient, ids, app details, flags and time, plus
 * the raw server message when built from one. convertType maps the server's type names onto the
 * TYPE_ constants, and json2Users parses an at-list into AtUser entries. Several fields have two
 * accessor pairs with different casing that share one field. Because the class is Serializable, a
 * message can be stored or passed on, but the raw server message is dropped on the way.
 */
package com.huawei.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat message as the server sends it, before it becomes an InstantMessage.
 */
public class Message implements Serializable
{
    /**
     * Kinds (type) of the message types that the server names.
     */
    public static final int TYPE_CHAT = 0;

    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_HEADLINE = 4;

    public static final int TYPE_GROUPCHAT = 5;

    /**
     * Altering this value makes earlier serialized messages fail to deserialize.
     */
    private static final long serialVersionUID = -4476922269919506536L;

    /**
     * The message that this was read from; not kept when the message is stored or sent on.
     */
    private transient BaseMsg msg;

    private String body;

    private String from;

    private String to;

    private String nickname;

    private String title;

    private String messageId;

    private String msgEx;

    private String appID;

    private String appName;

    private String jid;

    private String owner;

    private String reason;

    private int type;

    private int contentType;

    private int groupType;

    private int senderType;

    private boolean autoReply;

    private boolean isAt;

    private boolean notify;

    /**
     * The setter stores the Date by reference and the getter returns it as is, so a caller that
     * changes the Date changes this message's time.
     */
    private Date dateTime;

    /**
     * Someone that a message mentions, as the at-list's JSON names them.
     */
    public static class AtUser implements Serializable
    {
        private static final long serialVersionUID = 4129843350426880563L;

        /**
         * Gson fills this from the JSON key of the same name; an entry without that key leaves
         * account null.
         */
        public String account;
    }

    /**
     * Leaves every field null, 0 or false; the type is then 0, which is the same as TYPE_CHAT.
     */
    public Message()
    {
    }

    public Message(String body)
    {
        this.body = body;
    }

    public Message(BaseMsg msg, String body)
    {
        // Only this constructor keeps the raw message; the other two leave getMsg returning null.
        this.msg = msg;
        this.body = body;
    }

    /**
     * @return the kind of a message type that the server names: "chat", "normal", "headline",
     *         "groupchat"; -1 for another
     */
    public static int convertType(String type)
    {
        // Comparing from the literal makes a null type fall through to -1 without an exception;
        // matching is case-sensitive, so "Chat" also gives -1.
        if ("chat".equals(type))
        {
            return TYPE_CHAT;
        }
        if ("normal".equals(type))
        {
            return TYPE_NORMAL;
        }
        if ("headline".equals(type))
        {
            return TYPE_HEADLINE;
        }
        if ("groupchat".equals(type))
        {
            return TYPE_GROUPCHAT;
        }
        return -1;
    }

    /**
     * @return the users of an at-list in JSON, empty for text that isn't one
     */
    public static List<AtUser> json2Users(String json)
    {
        try
        {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds AtUser
            // objects rather than maps.
            List<AtUser> users = new Gson().fromJson(json, new TypeToken<List<AtUser>>()
            {
            }.getType());
            // Gson returns null for null input, which becomes an empty list, so callers can
            // iterate without a null check.
            return users == null ? new ArrayList<AtUser>() : users;
        }
        catch (JsonSyntaxException e)
        {
            // Malformed JSON, or JSON that is not an array of objects, ends here with a new empty
            // list; other exceptions are not caught.
            return new ArrayList<AtUser>();
        }
    }

    public BaseMsg getMsg()
    {
        // Null after deserialization, because the field is transient, and for messages built
        // without one.
        return msg;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    /**
     * Same field as getNickname, so either spelling reads and writes nickname.
     */
    public String getNickName()
    {
        return nickname;
    }

    public void setNickName(String nickName)
    {
        this.nickname = nickName;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    /**
     * Alias of getMessageId over the same field.
     */
    public String getMessageID()
    {
        return messageId;
    }

    public void setMessageID(String messageId)
    {
        this.messageId = messageId;
    }

    public String getMsgEx()
    {
        return msgEx;
    }

    public void setMsgEx(String msgEx)
    {
        this.msgEx = msgEx;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public int getSenderType()
    {
        return senderType;
    }

    public void setSenderType(int senderType)
    {
        this.senderType = senderType;
    }

    public boolean isAutoReply()
    {
        return autoReply;
    }

    public void setAutoReply(boolean autoReply)
    {
        this.autoReply = autoReply;
    }

    public boolean isAt()
    {
        return isAt;
    }

    /**
     * The setter is named setIsAt while the getter is isAt; both use the isAt field.
     */
    public void setIsAt(boolean at)
    {
        this.isAt = at;
    }

    public boolean isNotify()
    {
        return notify;
    }

    public void setNotify(boolean notify)
    {
        this.notify = notify;
    }

    public Date getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(Date dateTime)
    {
        this.dateTime = dateTime;
    }
}
