/*
 * Lets a recent-list entry store and report a contact status value.
 */
package com.huawei.espace.module.main.data;

/**
 * 状态设置接口
 * 
 */
public interface IStateRecent
{
    int INVALID_VALUE = 0;
    
    int getContactStatus();
    
    void setContactStatus(int status);
}
