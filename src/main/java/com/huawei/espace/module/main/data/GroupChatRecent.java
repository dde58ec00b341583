/*
 * A recent-list entry for a group conversation. It adds a notification icon id, which starts at 0,
 * and a third-party-app-group flag to the ChatRecent fields, and reports GROUP_CHAT_RECENT_TYPE.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：群组消息最近联系人
 * 
 */
public class GroupChatRecent extends ChatRecent
{
    
    private int notifyIcon = 0;
    
    private boolean bIsThirdPartAppGroup = false;
    
    public GroupChatRecent()
    {
    }
    
    public boolean isThirdPartAppGroup()
    {
        return bIsThirdPartAppGroup;
    }
    
    public void setIsThirdPartAppGroup(boolean bIsThirdPartAppGroup)
    {
        this.bIsThirdPartAppGroup = bIsThirdPartAppGroup;
    }
    
    public int getNotifyIcon()
    {
        return notifyIcon;
    }
    
    public void setNotifyIcon(int notifyIcon)
    {
        this.notifyIcon = notifyIcon;
    }
    
    @Override
    public int getItemType()
    {
        return RecentBase.GROUP_CHAT_RECENT_TYPE;
    }
    
    @Override
    public boolean equals(Object o)
    {
        // The other object must be a GroupChatRecent before the parent comparison runs, so entries
        // of any other ChatRecent kind are never equal to this one.
        return o instanceof GroupChatRecent && super.equals(o);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
}
