/*
 * A recent-list row for the public account entrance that tracks whether it has been read.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：公众号入口
 */
public class PublicRecent extends RecentBase
{
    private boolean read;

    public boolean isRead()
    {
        return read;
    }

    public void setRead(boolean read)
    {
        this.read = read;
    }

    @Override
    public int getItemType()
    {
        return RecentBase.PUBLIC_ENTRANCE;
    }
}
