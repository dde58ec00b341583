/*
 * Read-only view of a call entry in the recent list: contact type, call type icon and text, and
 * call state.
 */
package com.huawei.espace.module.main.data;

/**
 * 最近列表第一级数据容器：电话最近联系人
 * 
 */
public interface ICallRecent
{
    /**
     * 获取联系人类型
     * 
     * @return int 联系人类型
     */
    int getContactType();
    
    int getCallTypeIcon();
    
    Integer getCallState();
    
    String getCallType();
    
}
