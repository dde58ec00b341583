package com.huawei.data.entity;

import com.google.gson.Gson;
import com.huawei.common.CommonVariables;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.ResourcesParser;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat message as the app keeps it: who sent it to whom, its text and media resources, its
 * kind and its state.
 */
public class InstantMessage implements Serializable, Cloneable
{
    /**
     * Kinds (type): a received message, a sent one, the notes that the chat shows between messages,
     * a withdrawn message and a draft.
     */
    public static final int TYPE_RECEIVE = 0;

    public static final int TYPE_SEND = 5;

    public static final int TYPE_FILE_PROMPT = 9;

    public static final int TYPE_UNREAD_PROMPT = 11;

    public static final int TYPE_WITHDRAWN = 16;

    public static final int TYPE_GROUP_PROMPT = 34;

    public static final int TYPE_DRAFT = 99;

    /**
     * States: being sent, failed; received and read, received and unread.
     */
    public static final String STATUS_SENDING = "0101";

    public static final String STATUS_READ = "0201";

    public static final String STATUS_UNREAD = "0202";

    private static final long serialVersionUID = -3098318302419751359L;

    /**
     * The end of the "@all" mention and of a "@name" mention in the text.
     */
    private static final char AT_ALL_END = '\u2004';

    private static final char AT_END = '\u2005';

    private long id = -1L;

    private String messageId;

    private String fromId;

    private String toId;

    private String content;

    private String nickname;

    /**
     * The name of the sender among the user's contacts, shown instead of the nickname.
     */
    private String contactName;

    private String msgEx;

    private int type;

    private int msgType;

    private String status;

    private Timestamp timestamp;

    private int mediaType;

    private MediaResource mediaRes;

    private List<MediaResource> mediaResList;

    private int subMsgIndex;

    private int subMsgTotal;

    private long dbBaseIdWhenMultiMsg;

    private int senderType;

    private String appName;

    private String appID;

    private String atListJson;

    private boolean containSensitive;

    private boolean needToastResult;

    private long startLoadTime;

    private boolean autoReply;

    /**
     * Someone that a message mentions.
     */
    public static class User implements Serializable
    {
        private static final long serialVersionUID = 3403006302658393611L;

        private String account;

        public String getAccount()
        {
            return account;
        }

        public void setAccount(String account)
        {
            this.account = account;
        }
    }

    @Override
    public InstantMessage clone() throws CloneNotSupportedException
    {
        // super.clone copies fields by reference. Only mediaResList gets a new list, so the copy's
        // list can change without touching this one; mediaRes, timestamp and the MediaResource
        // objects stay shared.
        InstantMessage copy = (InstantMessage) super.clone();
        if (mediaResList != null)
        {
            copy.mediaResList = new ArrayList<MediaResource>(mediaResList);
        }
        return copy;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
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
     * A null messageId matches nothing, not even null.
     */
    public boolean isSameMessageId(String otherId)
    {
        return messageId != null && messageId.equals(otherId);
    }

    public String getFromId()
    {
        return fromId;
    }

    public void setFromId(String fromId)
    {
        this.fromId = fromId;
    }

    public String getToId()
    {
        return toId;
    }

    public void setToId(String toId)
    {
        this.toId = toId;
    }

    /**
     * @return the account or group that the conversation is with
     */
    public String getOppositeAccount()
    {
        // A message the user sent goes to toId, and so does any message with msgType 2 or 3,
        // whoever sent it; otherwise the other side is fromId.
        if (isSender() || 2 == msgType || 3 == msgType)
        {
            return toId;
        }
        return fromId;
    }

    public boolean isSameAccount(String account)
    {
        // A null account never matches, even when the other side is null.
        return account != null && account.equals(getOppositeAccount());
    }

    /**
     * @return whether the message belongs to the conversation with the account
     */
    public boolean match(String account)
    {
        return isSameAccount(account);
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * @return the text as it is stored
     */
    public String getPureContent()
    {
        return content;
    }

    /**
     * Turns the "@all" mention into plain text.
     */
    public void setAtContent()
    {
        if (content != null)
        {
            // Each mention end becomes a space, so the text keeps its length.
            content = content.replace(AT_ALL_END, ' ');
        }
    }

    /**
     * Turns the "@name" mentions into plain text.
     */
    public void setAtName()
    {
        if (content != null)
        {
            // Only AT_END marks change and AT_ALL_END marks stay; the length is kept.
            content = content.replace(AT_END, ' ');
        }
    }

    public String getNickname()
    {
        // A contact name, once set, wins even when it is empty; setContactInfo(null) brings the
        // nickname back.
        return contactName != null ? contactName : nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    /**
     * @return the nickname that came with the message
     */
    public String getOriginNickName()
    {
        return nickname;
    }

    public void setContactInfo(String name)
    {
        this.contactName = name;
    }

    /**
     * Sets what a message to a group carries: the sender's name, the members it mentions (kept
     * as JSON) and the kind of group chat.
     */
    public void setGroupInfo(String name, List<User> atList, int groupMsgType)
    {
        // Overwrites the contact name, so getNickname shows this name from now on.
        this.contactName = name;
        // A null or empty list stores null, not "[]".
        this.atListJson = atList == null || atList.isEmpty() ? null : new Gson().toJson(atList);
        // msgType steers getOppositeAccount: 2 or 3 make it return toId.
        this.msgType = groupMsgType;
    }

    /**
     * @return the text with its line breaks turned into spaces
     */
    public static String getNoLineFeedContent(String text)
    {
        // "\r\n" is replaced first, so a two-character line break gives one space, not two:
        // "a\r\nb" becomes "a b".
        return text == null ? null : text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    public void setAutoReply(boolean autoReply)
    {
        this.autoReply = autoReply;
    }

    public String getMsgEx()
    {
        return msgEx;
    }

    public void setMsgEx(String msgEx)
    {
        this.msgEx = msgEx;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public boolean isUnread()
    {
        return STATUS_UNREAD.equals(status);
    }

    public boolean isSender()
    {
        // True for TYPE_SEND, or when fromId is the user's own whatever the type.
        return TYPE_SEND == type || CommonVariables.getIns().isSelf(fromId);
    }

    public boolean isDraft()
    {
        return TYPE_DRAFT == type;
    }

    public boolean isWithdrawn()
    {
        return TYPE_WITHDRAWN == type;
    }

    public boolean isFilePromptMsg()
    {
        return TYPE_FILE_PROMPT == type;
    }

    public boolean isGroupPromptMsg()
    {
        return TYPE_GROUP_PROMPT == type;
    }

    /**
     * @return whether the message is a note of the chat rather than a message
     */
    public boolean isPromptMsg()
    {
        // TYPE_WITHDRAWN and TYPE_DRAFT do not count as notes here.
        return TYPE_FILE_PROMPT == type || TYPE_UNREAD_PROMPT == type || TYPE_GROUP_PROMPT == type;
    }

    public Timestamp getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * @return the date as a timestamp, null without one
     */
    public static Timestamp getDateTime(Date date)
    {
        return date == null ? null : new Timestamp(date.getTime());
    }

    /**
     * @return the time in milliseconds, 0 without one
     */
    public long getTime()
    {
        return timestamp == null ? 0L : timestamp.getTime();
    }

    /**
     * @return the content type, that of its resource when none is stored (a message being sent)
     */
    public int getMediaType()
    {
        // A stored 0 means none, so when a resource is set a real type of 0 cannot be told apart
        // from none.
        return mediaType == 0 && mediaRes != null ? mediaRes.getMediaType() : mediaType;
    }

    public void setMsgContentType(int mediaType)
    {
        this.mediaType = mediaType;
    }

    /**
     * @return the content type to store: that of its resource when none is set (a message sent here)
     */
    public int getPureMediaType()
    {
        // Gives the same result as getMediaType.
        return getMediaType();
    }

    public MediaResource getMediaRes()
    {
        return mediaRes;
    }

    public void setMediaRes(MediaResource mediaRes)
    {
        this.mediaRes = mediaRes;
    }

    /**
     * @return the resources of the message, an empty list when it has none
     */
    public List<MediaResource> getMediaResList()
    {
        // The empty list is new on each call, so anything added to it is lost; use setMediaResList
        // to change the resources.
        return mediaResList == null ? new ArrayList<MediaResource>(0) : mediaResList;
    }

    /**
     * Sets the resources of the message; the first one is its resource.
     */
    public void setMediaResList(List<MediaResource> mediaResList)
    {
        this.mediaResList = mediaResList;
        // mediaRes takes the first element now; later changes to the list do not move mediaRes.
        mediaRes = (mediaResList == null || mediaResList.isEmpty()) ? null : mediaResList.get(0);
    }

    public int getMediaResSize()
    {
        return mediaResList == null ? 0 : mediaResList.size();
    }

    /**
     * @return whether the message holds pictures and text
     */
    public boolean isImageWithTxt()
    {
        // No resources or no text gives false.
        if (getMediaResSize() == 0 || content == null)
        {
            return false;
        }
        String text = new ResourcesParser(content).getReplacedString();
        for (MediaResource res : mediaResList)
        {
            // Every resource must be of media type 3; any other kind gives false.
            if (!res.isSameMediaType(3))
            {
                return false;
            }
        }
        // Checks the text left after removing each "[Picture]" and trimming the replaced text:
        // "[Picture] hi" gives true, "[Picture] [Picture]" gives false.
        return text.replaceAll("\\[Picture\\]", "").trim().length() > 0;
    }

    public int getSubMsgIndex()
    {
        return subMsgIndex;
    }

    public void setSubMsgIndex(int subMsgIndex)
    {
        this.subMsgIndex = subMsgIndex;
    }

    public int getSubMsgTotal()
    {
        return subMsgTotal;
    }

    public void setSubMsgTotal(int subMsgTotal)
    {
        this.subMsgTotal = subMsgTotal;
    }

    /**
     * @return the database id of the first part of a message stored in several parts
     */
    public long getDbBaseIdWhenMultiMsg()
    {
        return dbBaseIdWhenMultiMsg;
    }

    public void setDbBaseIdWhenMultiMsg(long dbBaseIdWhenMultiMsg)
    {
        this.dbBaseIdWhenMultiMsg = dbBaseIdWhenMultiMsg;
    }

    public int getSenderType()
    {
        return senderType;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    /**
     * Sets who sent the message: a person (0) or an app, with the app's name and id.
     */
    public void setSenderApp(int senderType, String appName, String appID)
    {
        this.senderType = senderType;
        this.appName = appName;
        this.appID = appID;
    }

    /**
     * @return the mentioned users as JSON
     */
    public String getAtListJson()
    {
        return atListJson;
    }

    public void setAtListJson(String atListJson)
    {
        this.atListJson = atListJson;
    }

    public boolean isContainSensitive()
    {
        return containSensitive;
    }

    public void setContainSensitive(boolean containSensitive)
    {
        this.containSensitive = containSensitive;
    }

    /**
     * Whether the result of sending is shown to the user.
     */
    public boolean isNeedToastResult()
    {
        return needToastResult;
    }

    public void setNeedToastResult(boolean needToastResult)
    {
        this.needToastResult = needToastResult;
    }

    /**
     * When the download of the message's resource began.
     */
    public long getStartLoadTime()
    {
        return startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime)
    {
        this.startLoadTime = startLoadTime;
    }
}
