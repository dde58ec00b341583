/*
 * A chat entry for a one-to-one conversation. It also stores a contact status and reports
 * SINGLE_CHAT_RECENT_TYPE.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：单人消息会话最近联系人
 * 
 */
public class SingleChatRecent extends ChatRecent implements IStateRecent
{
    /**
     * Starts at 0, the same value as IStateRecent.INVALID_VALUE.
     */
    private int contactStatus = 0;
    
    @Override
    public int getContactStatus()
    {
        return this.contactStatus;
    }
    
    @Override
    public void setContactStatus(int status)
    {
        this.contactStatus = status;
    }
    
    @Override
    public int getItemType()
    {
        return RecentBase.SINGLE_CHAT_RECENT_TYPE;
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Only another SingleChatRecent can be equal; the parent comparison then decides, and
        // contact status is not compared here.
        return o instanceof SingleChatRecent && super.equals(o);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
