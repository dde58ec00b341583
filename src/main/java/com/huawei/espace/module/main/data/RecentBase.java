/*
 * Base for every kind of recent-list entry. It holds the fields all kinds share: name, content,
 * date text, sort time, uid, head icon key, pinned flag, priority and last change time. Each
 * subclass reports its kind through getItemType using the constants below. equals and hashCode key
 * an entry on item type plus uid. Except for top and priority, the fields are package-visible, so
 * subclasses such as WrongRecent assign them directly.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器基类
 * 
 */
public abstract class RecentBase implements IRecentBase
{
    /**
     * Item type codes returned by getItemType; 0 marks an unhandled entry and is what this base
     * class returns.
     */
    public static final int WRONG_RECENT_TYPE = 0;
    
    public static final int CALL_RECENT_TYPE = 1;
    
    public static final int CHAT_RECENT_TYPE = 2;
    
    public static final int GROUP_CHAT_RECENT_TYPE = 3;
    
    public static final int NOTIFICATION_RECENT_TYPE = 4;
    
    public static final int PUBLIC_CHAT = 5;
    
    public static final int PUBLIC_ENTRANCE = 6;
    
    public static final int SINGLE_CHAT_RECENT_TYPE = 7;
    
    public static final int TALKING_RECENT_TYPE = 8;
    
    public static final int WELCOME_RECENT_TYPE = 9;
    
    public static final int MULTI_TERMINAL_TYPE = 10;
    
    /** 联系人名字 */
    CharSequence name;
    
    /** 标题 */
    CharSequence content;
    
    /** 头像标示 */
    String headIconKey;
    
    /** 用于UI显示的时间 */
    String date;
    
    /** 校准时间 */
    long sortTime;
    
    /**
     * Identity key for equals and hashCode. With a null uid, equals returns false even when an
     * entry is compared with itself.
     */
    String uid;
    
    /**
     * 会话是否置顶
     * 
     * @see #setTop(boolean)
     * @see #isTop()
     */
    private boolean top;
    
    /**
     * 显示的优先级
     */
    private int priority = 0;
    
    /**
     * 最后的更新时间
     */
    long lastChangeTime;
    
    /**
     * Subclasses override this to report their kind, and equals relies on the value.
     */
    @Override
    public int getItemType()
    {
        return WRONG_RECENT_TYPE;
    }
    
    @Override
    public CharSequence getName()
    {
        return name;
    }
    
    public void setName(CharSequence name)
    {
        this.name = name;
    }
    
    @Override
    public CharSequence getContent()
    {
        return content;
    }
    
    public void setContent(CharSequence content)
    {
        this.content = content;
    }
    
    public String getHeadIconKey()
    {
        return headIconKey;
    }
    
    public void setHeadIconKey(String param)
    {
        headIconKey = param;
    }
    
    @Override
    public String getDate()
    {
        return date;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    public long getSortTime()
    {
        return sortTime;
    }
    
    public void setSortTime(long sortTime)
    {
        this.sortTime = sortTime;
    }
    
    @Override
    public String getUid()
    {
        return uid;
    }
    
    public void setUid(String uid)
    {
        this.uid = uid;
    }
    
    @Override
    public boolean isTop()
    {
        return top;
    }
    
    public void setTop(boolean newop)
    {
        top = newop;
    }
    
    public int getPriority()
    {
        return priority;
    }
    
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    
    public long getLastChangeTime()
    {
        return lastChangeTime;
    }
    
    public void setLastChangeTime(long lastChangeTime)
    {
        this.lastChangeTime = lastChangeTime;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RecentBase))
        {
            return false;
        }
        RecentBase recent = (RecentBase) o;
        // Example: a SingleChatRecent and a GroupChatRecent both with uid u1 differ, because their
        // item types are 7 and 3. Two SingleChatRecent entries with uid u1 are equal. Several
        // subclasses add an instanceof check on top of this.
        return getItemType() == recent.getItemType() && uid != null
            && uid.equals(recent.getUid());
    }
    
    @Override
    public int hashCode()
    {
        // Hashes uid only, which fits equals, since equals never holds for a null uid.
        return uid == null ? 0 : uid.hashCode();
    }
    
    @Override
    public String toString()
    {
        // Shows name, sortTime, content and priority, but not uid or item type.
        return "RecentBase{" + "name=" + name + ", sortTime=" + sortTime
            + ", content=" + content + ", priority=" + priority + '}';
    }
}
