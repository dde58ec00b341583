/*
 * A chat row for a department notice that adds the notice record id and reports its own row type.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：部门通知
 */
public class NotificationRecent extends ChatRecent
{
    private long recordId;

    public long getRecordId()
    {
        return recordId;
    }

    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    @Override
    public int getItemType()
    {
        return RecentBase.NOTIFICATION_RECENT_TYPE;
    }

    @Override
    public boolean equals(Object o)
    {
        // A row of any other class never equals a notice row; recordId is not compared here.
        return o instanceof NotificationRecent && super.equals(o);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
