/*
 * Builds RecentBase entries for the recent list from call records and department notices, with
 * WrongRecent for anything else. Call entries take their times from the call start time, then
 * fixOther fills the head icon key, name and status from the contact caches according to contact
 * type. Notice entries take their times from the end time and count as one unread until read.
 */
package com.huawei.espace.module.main.logic;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.module.main.data.CallRecent;
import com.huawei.espace.module.main.data.NotificationRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espace.module.main.data.WrongRecent;
import com.huawei.espace.module.main.recent.StateUtil;
import com.huawei.espace.module.main.recent.TimeUtil;
import com.huawei.espace.util.ConversationUtil;

public class RecentFactory extends ChatRecentParser
{
    
    /**
     * All three TimeUtil calls use the start time, so RecentComparator orders call entries by when
     * the call began.
     */
    RecentBase newRecentCall(RecentCallContact item)
    {
        CallRecent recent = new CallRecent();
        recent.setTop(item.isTop());
        recent.setUid(item.getKey());
        recent.setContactType(item.getType());
        recent.setName(item.getName());
        recent.setContent(item.getCallNumber());
        recent.setCallType(item.getCallType());
        recent.setCallTypeIcon(ConversationUtil.getCallLogTypeDrawable(item.getCallType()));
        TimeUtil.transLastChangeTime(recent, item.getStartTime());
        TimeUtil.transShownTime(recent, item.getStartTime());
        TimeUtil.transSortTime(recent, item.getStartTime());
        // Status starts at 0; fixOther overwrites it for types 1 and 2.
        recent.setContactStatus(0);
        recent.setCallState(item.getCallState());
        // Runs after the record's name is set, so a cached contact name can replace it.
        fixOther(recent, item.getKey(), item.getType(), item.getName());
        return recent;
    }
    
    RecentBase newRecentDepart(DepartmentNotice item)
    {
        NotificationRecent recent = new NotificationRecent();
        recent.setTop(item.isTop());
        recent.setUid(item.getMessageId());
        recent.setRecordId(item.getRecordId());
        recent.setName(item.getTitle());
        recent.setContent(item.getContent());
        TimeUtil.transLastChangeTime(recent, item.getEndTime());
        TimeUtil.transShownTime(recent, item.getEndTime());
        TimeUtil.transSortTime(recent, item.getEndTime());
        // An isRead value of 1 means no unread; any other value counts as exactly one unread.
        if (item.getIsRead() == 1)
        {
            recent.setUnreadCount(0);
        }
        else
        {
            recent.setUnreadCount(1);
        }
        return recent;
    }
    
    RecentBase newRecentOther()
    {
        return new WrongRecent();
    }
    
    /**
     * Type 3 treats the key as a local phone contact id and as the head icon key; a non-numeric
     * key makes Integer.parseInt throw NumberFormatException. Types 1 and 2 look up a cached
     * contact by key and type: if found, it supplies the head id and display name, with the
     * record's name passed as fallback; if not, the head key is set empty and the name kept. Other
     * types are left unchanged.
     */
    void fixOther(CallRecent recent, String key, int type, String name)
    {
        if (3 == type)
        {
            recent.setHeadIconKey(key);
            PhoneContact local = PhoneContactCache.getIns().getContact(Integer.parseInt(key));
            if (local != null)
            {
                recent.setName(local.getName());
            }
        }
        else if (2 == type || 1 == type)
        {
            PersonalContact contact = ContactCache.getIns().getContactByPeople(
                new People(key, type));
            if (contact != null)
            {
                recent.setHeadIconKey(getHeadId(contact));
                recent.setName(ContactTools.getDisplayName(contact, name, null));
            }
            else
            {
                recent.setHeadIconKey("");
            }
            // Type 2 always gets status 0; type 1 gets StateUtil's status for the contact, which
            // may be null here.
            recent.setContactStatus(2 == type ? 0
                    : StateUtil.getContactStatus(contact));
        }
    }
    
}
