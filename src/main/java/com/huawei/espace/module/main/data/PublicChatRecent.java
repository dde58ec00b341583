/*
 * A chat entry for a public account conversation. It carries that account's PublicAccount.Type and
 * reports PUBLIC_CHAT.
 */
package com.huawei.espace.module.main.data;

import com.huawei.data.publicno.PublicAccount;

/**
 * 最近列表第一级数据容器：公共号消息最近联系人
 * 
 */
public class PublicChatRecent extends ChatRecent
{
    private PublicAccount.Type type;

    public PublicAccount.Type getType()
    {
        return type;
    }

    public void setType(PublicAccount.Type type)
    {
        this.type = type;
    }

    @Override
    public int getItemType()
    {
        return RecentBase.PUBLIC_CHAT;
    }

    @Override
    public boolean equals(Object o)
    {
        // Only another PublicChatRecent can be equal, and the stored type plays no part in the
        // comparison.
        return o instanceof PublicChatRecent && super.equals(o);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
