/*
 * A recent-list row that keeps its own unread count and reports the chat row type to the list.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：带未读数的会话
 */
public class ChatRecent extends RecentBase
{
    private int unreadCount;

    public int getUnreadCount()
    {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount)
    {
        this.unreadCount = unreadCount;
    }

    @Override
    public int getItemType()
    {
        return RecentBase.CHAT_RECENT_TYPE;
    }
}
