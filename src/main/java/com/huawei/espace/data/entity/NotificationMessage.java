/*
 * Builds an unread notification from a received Message. Sender, recipient, body, ID and time go
 * into the InstantMessage fields, while this class keeps the title, department and nickname
 * itself.
 */
package com.huawei.espace.data.entity;

import com.huawei.data.Message;
import com.huawei.utils.StringUtil;

import java.sql.Timestamp;

/**
 * 通知消息<br>
 *
 * @see <br>
 * 平台：Android<br>
 */
public class NotificationMessage extends InstantMessage
{
    /**
     * 未读
     */
    public static final String NO_READ_STAUTS = "2";
    
    /**
     * 已读
     */
    public static final String READ_STAUTS = "1";
    
    private static final long serialVersionUID = 135724025383429277L;
    
    private String title;
    
    private String departName;
    
    private String nickName;
    
    private int isShow;
    
    public NotificationMessage(Message msg) {
        title = msg.getTitle();
        nickName = msg.getNickName();
        // Falls back to the sender ID when the message has no nickname, so the shown name is blank
        // only if the sender is too.
        if (StringUtil.isStringEmpty(nickName)) {
            nickName = msg.getFrom();
        }
        setToId(msg.getTo());
        setFromId(msg.getFrom());
        // A message without a date time gets the clock time at construction; otherwise its Date's
        // milliseconds are copied into a new Timestamp.
        setTimeStamp(msg.getDateTime() == null ? new Timestamp(System.currentTimeMillis())
                        : new Timestamp(msg.getDateTime().getTime()));
        setContent(msg.getBody());
        // Every new notification starts as NO_READ_STAUTS, the value "2"; READ_STAUTS is "1".
        setStatus(NO_READ_STAUTS);
        setMessageId(msg.getMessageID());
    }
    
    public int getShow() {
        return isShow;
    }
    
    public void setShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }
    
    @Override
    public String toString() {
        return "NotificationMessage [title=" + title + ",departName=" + departName + ", nickName=" + nickName + ", isShow =" + isShow + "]";
    }
}
