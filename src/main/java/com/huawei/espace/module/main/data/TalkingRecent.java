/*
 * A call row for the call in progress, with its own row type.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：正在进行的通话
 */
public class TalkingRecent extends CallRecent
{
    @Override
    public int getItemType()
    {
        return RecentBase.TALKING_RECENT_TYPE;
    }
}
