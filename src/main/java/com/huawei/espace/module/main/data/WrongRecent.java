/*
 * A placeholder recent entry for items that cannot be shown normally. Building one logs a warning,
 * sets the localized info title and unsupported-message text, and stamps the current time as its
 * date.
 */
package com.huawei.espace.module.main.data;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.DateUtil;

import java.util.Date;

/**
 * 所有有可能在最近列表出现的未处理的异常类型
 * 
 */
public class WrongRecent extends RecentBase
{
    
    public WrongRecent(RecentChatContact contact)
    {
        // The default setup runs first, then uid and name are replaced with the contact's account,
        // so the entry can be matched by uid.
        this();
        uid = contact.getContactAccount();
        name = contact.getContactAccount();
    }
    
    public WrongRecent()
    {
        Logger.warn("eSpaceApp", "something error, please check.");
        name = LocContext.getString(R.string.info);
        setContent(LocContext.getString(com.huawei.media.R.string.unsupported_message_type));
        // One timestamp feeds both lastChangeTime and the displayed date, so the two agree.
        lastChangeTime = System.currentTimeMillis();
        setDate(DateUtil.getConverStringDate(LocContext.getResources(),
            new Date(lastChangeTime),
            false));
        setTop(false);
    }
    
    @Override
    public boolean equals(Object o)
    {
        return (o instanceof WrongRecent) ? super.equals(o) : false;
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    @Override
    public int getItemType()
    {
        return RecentBase.WRONG_RECENT_TYPE;
    }
}
