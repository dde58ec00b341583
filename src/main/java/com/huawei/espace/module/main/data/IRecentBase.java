/*
 * Read access shared by recent-list entries: name, content, date text, item type, uid and pinned
 * flag.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器常用接口
 * 
 */
public interface IRecentBase
{
    CharSequence getName();
    
    CharSequence getContent();
    
    String getDate();
    
    int getItemType();
    
    String getUid();
    
    boolean isTop();
    
}
