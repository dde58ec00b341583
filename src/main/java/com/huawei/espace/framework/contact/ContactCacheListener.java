package com.huawei.espace.framework.contact;

import com.huawei.common.PersonalContact;

/**
 * 
 * 操作联系人缓存通知监听者
 */
public interface ContactCacheListener
{
    /**
     * 增加联系人
     * 
     * @param contact 指定的联系人
     */
    void onAdded(PersonalContact contact);
    
    /**
     * 更新联系人
     */
    void onUpdate();
}
