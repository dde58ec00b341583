/*
 * A chat entry for the welcome message; it differs from ChatRecent only in reporting
 * WELCOME_RECENT_TYPE.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：欢迎信息
 * 
 */
public class WelcomeRecent extends ChatRecent
{
    
    public WelcomeRecent()
    {
    }
    
    @Override
    public int getItemType()
    {
        return RecentBase.WELCOME_RECENT_TYPE;
    }
}
