/*
 * Holds one department notice for the recent list as a plain bean on top of ConversationEntity: a
 * database row id, the message id, title and text, and the sending account and nickname, plus a
 * read flag. The read flag starts at UNREAD, and only setIsRead changes it. Nothing here checks or
 * links the fields, so callers fill them in any order.
 */
package com.huawei.data.entity;

/**
 * A notice that a department sent to its members, as the recent list shows it.
 */
public class DepartmentNotice extends ConversationEntity
{
    /**
     * READ and UNREAD are the two values the isRead flag is meant to take.
     */
    public static final int READ = 1;

    public static final int UNREAD = 2;

    private static final long serialVersionUID = -8373658045596390823L;

    /**
     * The row id in the database.
     */
    private long recordId;

    private String messageId;

    private String title;

    private String content;

    /**
     * The account that sent the notice.
     */
    private String espaceNumber;

    private String nickname;

    /**
     * A new notice counts as unread (2) until setIsRead is called, and that setter stores any int
     * without checking it.
     */
    private int isRead = UNREAD;

    public long getRecordId()
    {
        return recordId;
    }

    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getEspaceNumber()
    {
        return espaceNumber;
    }

    public void setEspaceNumber(String espaceNumber)
    {
        this.espaceNumber = espaceNumber;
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
     * @return READ or UNREAD
     */
    public int getIsRead()
    {
        return isRead;
    }

    public void setIsRead(int isRead)
    {
        this.isRead = isRead;
    }
}
