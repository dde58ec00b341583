/*
 * A chat entry for a multi-terminal conversation; it differs from ChatRecent only in reporting
 * MULTI_TERMINAL_TYPE.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：多终端消息会话最近联系人
 * 
 */
public class MultiTerminalRecent extends ChatRecent
{
    
    public MultiTerminalRecent()
    {
    }
    
    @Override
    public int getItemType()
    {
        return RecentBase.MULTI_TERMINAL_TYPE;
    }
}
