/*
 * Wraps a public-account message as an email entry. It copies the message's id, send time and
 * type, and unpacks its first item into content, title, email id, author account and an attachment
 * flag. Time is kept as a private Timestamp that setTime overwrites in place and getTime hands out
 * as a copy, so callers cannot change it. Two entries are equal when their ids match.
 */
package com.huawei.espace.module.email.bean;

import android.text.TextUtils;

import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.espace.module.email.util.TimeObject;

import java.sql.Timestamp;
import java.util.List;

public class EmailMsg implements TimeObject
{
    private int id;
    
    private boolean isVipOrNot;
    
    private PublicAccountMsg msg;
    
    private boolean isHasAttachOrNot;
    
    private String emailId;
    
    private String content;
    
    private String title;
    
    /**
     * Defaults to the moment of construction and stays that way if the message has no send time,
     * because setTime ignores null.
     */
    private Timestamp time = new Timestamp(System.currentTimeMillis());
    
    private String account;
    
    public EmailMsg(PublicAccountMsg accountMsg)
    {
        if (accountMsg == null)
        {
            throw new IllegalArgumentException("message is null!");
        }
        setId(accountMsg.getId());
        setMsg(accountMsg);
        setTime(accountMsg.getSendTime());
        // Only the UNKNOWN message type marks an entry as VIP; every other type clears the flag.
        if (accountMsg.getType() == MsgContent.MsgType.UNKNOWN)
        {
            setIsVip(true);
        }
        else
        {
            setIsVip(false);
        }
        List<PublicAccountMsgItem> list = accountMsg.getPubNoMsgItems();
        // With no items, the content, title, email id, account and attachment flag stay at their
        // defaults.
        if (list.isEmpty())
        {
            return;
        }
        PublicAccountMsgItem item = list.get(0);
        if (item != null)
        {
            setContent(item.getDigest());
            setTitle(item.getTitle());
            setEmailId(item.getMsgUrl());
            String mediaUrl = item.getMediaUrl();
            if (!TextUtils.isEmpty(mediaUrl))
            {
                // The media URL is read as two colon-separated parts with a count after the colon:
                // "x:3" gives 3 and so an attachment, and "x:0" gives none. Any other number of
                // parts leaves the flag false.
                String[] temps = mediaUrl.split(":");
                if (temps.length == 2)
                {
                    setIsHasAttach(Integer.parseInt(temps[1]) > 0);
                }
            }
            setAccount(item.getAuthor());
        }
    }
    
    public String getAccount()
    {
        return account;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    @Override
    public Timestamp getTime()
    {
        return (Timestamp) time.clone();
    }
    
    public void setTime(Timestamp sendTime)
    {
        if (sendTime == null)
        {
            return;
        }
        // Copies only the millisecond value, so the caller's Timestamp is not kept or shared.
        this.time.setTime(sendTime.getTime());
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public boolean isHasAttach()
    {
        return isHasAttachOrNot;
    }
    
    public void setIsHasAttach(boolean isHasAttach)
    {
        this.isHasAttachOrNot = isHasAttach;
    }
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public PublicAccountMsg getMsg()
    {
        return msg;
    }
    
    public void setMsg(PublicAccountMsg msg)
    {
        this.msg = msg;
    }
    
    public String getEmailId()
    {
        return emailId;
    }
    
    public void setEmailId(String emailId)
    {
        this.emailId = emailId;
    }
    
    public boolean isVip()
    {
        return isVipOrNot;
    }
    
    public void setIsVip(boolean isVip)
    {
        this.isVipOrNot = isVip;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj instanceof EmailMsg)
        {
            return this.id == ((EmailMsg) obj).getId();
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int code = this.getId();
        // An id of 0 falls back to the identity hash.
        return code == 0 ? super.hashCode() : code;
    }
    
}
