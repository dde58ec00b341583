/*
 * Keeps a process-wide cache of contacts split into two Contacts collections, friends and
 * strangers, plus app info keyed by app id. A listener on friends keeps the two collections apart.
 * A contact removed from friends is reset and moved into strangers, and a contact added to friends
 * is taken out of strangers. Lookups by account or email check the user's own contact first, then
 * friends, then strangers. After finishLoadStranger, each newly added stranger whose last update
 * PersonContactTools judges to be older than three days starts a background search through
 * StrangerManager.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.concurrent.ThreadManager;
import com.huawei.data.AppInfo;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContactCache
{
    /**
     * The singleton is created lazily and cleared under the class lock held by the synchronized
     * getIns and clearIns.
     */
    private static ContactCache cache;
    
    /**
     * Stays false until finishLoadStranger is called; until then addStranger never starts a
     * network search.
     */
    private boolean loadStrangerFinish = false;
    
    /**
     * Keys are app ids; a later AppInfo with the same id replaces the earlier one.
     */
    private Map<String, AppInfo> appInfoMap = new ConcurrentHashMap<String, AppInfo>();
    
    private Contacts friends = new Contacts();
    
    private Contacts strangers = new Contacts();
    
    private ContactCache()
    {
        // Registered in the constructor, so every instance, including one rebuilt after clearIns,
        // keeps friends and strangers apart.
        friends.addListener(new ContactListener()
        {
            
            @Override
            public void onUpdate()
            {
                
            }
            
            @Override
            public void onRemoved(PersonalContact contact)
            {
                if (contact == null)
                {
                    return;
                }
                
                //将移除的同事设置成未知类型，然后加入到非同事联系人中
                //目的是后续还可以直接搜索到刚删除的同事
                contact.setNickname(null);
                contact.setFriend(null);
                contact.setAllInfo(false);
                addStranger(contact);
            }
            
            @Override
            public void onClear()
            {
                
            }
            
            @Override
            public void onAdded(PersonalContact contact)
            {
                if (contact == null)
                {
                    return;
                }
                
                // Ensures a contact that has become a friend is no longer held as a stranger as
                // well.
                strangers.remove(contact);
            }
        });
    }
    
    public synchronized static ContactCache getIns()
    {
        if (cache == null)
        {
            cache = new ContactCache();
        }
        return cache;
    }
    
    public synchronized static void clearIns()
    {
        cache = null;
    }
    
    public Contacts getFriends()
    {
        return friends;
    }
    
    public Contacts getStrangers()
    {
        return strangers;
    }
    
    public boolean addStrangerListen(ContactListener listener)
    {
        return strangers.addListener(listener);
    }
    
    public boolean removeStrangerListen(ContactListener listener)
    {
        return strangers.removeListener(listener);
    }
    
    /**
     * 指定联系人是否存在于缓存中
     * 
     * @param contact
     * @return
     */
    public boolean contains(PersonalContact contact)
    {
        // Checks strangers first, then friends; membership is decided by each Contacts collection.
        return strangers.contains(contact) || friends.contains(contact);
    }
    
    /**
     * 在网络中查找联系人信息
     *
     * @param contact
     */
    void searchFromService(final PersonalContact contact)
    {
        // The user's own contact is never searched. Any other contact gets one task on the fixed
        // thread pool, and only when its last update is judged older than three days.
        if (contact.isSelf())
        {
            return;
        }
        
        if (PersonContactTools.isLastUpdateTimeBefore3Days(contact))
        {
            ThreadManager.getInstance().addToFixedThreadPool(new SearchStranger(contact));
        }
    }
    
    public void searchFromService()
    {
        // The strangers are copied into an array before iterating, so the collection can change
        // while the searches are queued.
        Map<String, PersonalContact> map = strangers.getAllContactsMap();
        PersonalContact[] pts = null;
        try
        {
            pts = map.values().toArray(new PersonalContact[map.size()]);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            
        }
        
        // If copying threw ArrayIndexOutOfBoundsException, pts is still null and no contact is
        // searched.
        if (pts == null)
        {
            return;
        }
        
        for (PersonalContact p : pts)
        {
            searchFromService(p);
        }
    }
    
    public void finishLoadStranger()
    {
        loadStrangerFinish = true;
    }
    
    /**
     * <br> 功能简述: 联系人搜索成功时添加
     * 
     * @param contact
     */
    public void addStranger(final PersonalContact contact)
    {
        // The own-number sync below runs before the friend check, so it also applies to contacts
        // that are already friends.
        if (contact == null)
        {
            return;
        }
        
        saveMyAccountNumber(contact);
        
        // 如果存在，则不在需要添加至非同事联系人中
        if (friends.contains(contact))
        {
            return;
        }
        
        // Searches start only after loading has finished, so contacts added during the initial
        // stranger load do not each trigger a search.
        if (loadStrangerFinish)
        {
            searchFromService(contact);
        }
        
        // Marks the contact with friend value -1 before it is stored among strangers.
        contact.setFriend(-1);
        strangers.add(contact, true);
    }
    
    /**
     * 用于保存当前登陆账号的IP-phone号码(usrserial)
     * 
     * @param contact
     */
    private void saveMyAccountNumber(PersonalContact contact)
    {
        // Both numbers are copied whenever at least one of them is non-empty. For example, a
        // matching contact with IP phone 8001 and no UC service number sets 8001 on the user's
        // contact and also overwrites its UC service number with the empty value.
        if (ContactLogic.getIns().getMyContact().sameEspaceNumber(contact.getEspaceNumber())
                && (!TextUtils.isEmpty(contact.getIpPhone())
                        || !TextUtils.isEmpty(contact.getUcServiceNumber())))
        {
            ContactLogic.getIns().getMyContact().setIpPhone(contact.getIpPhone());
            ContactLogic.getIns()
                    .getMyContact()
                    .setUcServiceNumber(contact.getUcServiceNumber());
        }
    }
    
    /**
     * An eSpace-number key goes through the account lookup and a self-number key through the id
     * lookup; any other kind of People, or null, gives null.
     */
    public PersonalContact getContactByPeople(People people)
    {
        if (people == null)
        {
            return null;
        }
        if (people.isEspaceNumber())
        {
            return getContactByAccount(people.getKey());
        }
        else if (people.isSelfNumber())
        {
            return getContactById(people.getKey());
        }
        return null;
    }
    
    public PersonalContact getContactByAccount(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            return null;
        }
        // The user's own contact is returned before friends or strangers are searched, so a copy
        // of it stored in either collection is never returned.
        if (ContactLogic.getIns().getMyContact().sameEspaceNumber(account))
        {
            return ContactLogic.getIns().getMyContact();
        }
        
        PersonalContact contact = friends.getContactByAccount(account);
        
        if (contact == null)
        {
            contact = strangers.getContactByAccount(account);
        }
        
        return contact;
    }
    
    /**
     * Unlike the account and email lookups, this one has no special case for the user's own
     * contact.
     */
    public PersonalContact getContactById(String contactId)
    {
        if (TextUtils.isEmpty(contactId))
        {
            return null;
        }
        
        PersonalContact contact = friends.getContactById(contactId);
        
        if (contact == null)
        {
            contact = strangers.getContactById(contactId);
        }
        
        return contact;
    }
    
    public void clear()
    {
        // After clearIns, this instance is detached: anyone still holding it sees the emptied
        // collections, and the next getIns builds a fresh cache with a new listener.
        strangers.clear();
        friends.clear();
        Logger.debug("eSpaceService", "strangers and friends cleared!!!");
        clearIns();
    }
    
    /**
     * <br> 功能简述: 修改非同事联系人
     * 
     * @param contact
     * @param flag
     */
    public void updateStranger(final PersonalContact contact, final boolean flag)
    {
        // A contact that is already a friend is left as it is; any other contact is marked -1 and
        // replaces its entry in strangers.
        if (friends.contains(contact))
        {
            return;
        }
        
        contact.setFriend(-1);
        strangers.replaceContact(contact, flag);
    }
    
    public void updateStrangers(ArrayList<ConstGroupContact> list)
    {
        // Each item is stored with flag false, and notifyUpdate is then called once after the loop
        // rather than per contact.
        for (PersonalContact contact : list)
        {
            updateStranger(contact, false);
        }
        strangers.notifyUpdate();
    }
    
    public PersonalContact getContactByNumber(String number)
    {
        // There is no own-contact check here; the search goes through friends, then strangers.
        PersonalContact contact = friends.findContactByPhoneNumber(number);
        if (contact == null)
        {
            contact = strangers.findContactByPhoneNumber(number);
        }
        return contact;
    }
    
    public PersonalContact getContactByEmail(String number)
    {
        if (TextUtils.isEmpty(number))
        {
            return null;
        }
        
        // The user's own email is matched case-insensitively before friends and strangers are
        // searched.
        if (number.equalsIgnoreCase(ContactLogic.getIns().getMyContact().getEmail()))
        {
            return ContactLogic.getIns().getMyContact();
        }
        
        PersonalContact contact = friends.getContactByAccountEmail(number);
        
        if (contact == null)
        {
            contact = strangers.getContactByAccountEmail(number);
        }
        return contact;
    }
    
    public void addAllAppInfo(List<AppInfo> appInfoList)
    {
        if (appInfoList == null)
        {
            return;
        }
        
        for (AppInfo appInfo : appInfoList)
        {
            appInfoMap.put(appInfo.getAppID(), appInfo);
        }
    }
    
    /**
     * Never returns null: an empty id or an unknown id gives AppInfo.emptyApp().
     */
    public AppInfo findAppInfo(String appId)
    {
        if (TextUtils.isEmpty(appId))
        {
            return AppInfo.emptyApp();
        }
        
        AppInfo app = appInfoMap.get(appId);
        return app == null ? AppInfo.emptyApp() : app;
    }
    
    /**
     * Captures the eSpace number when the task is created, so later changes to the contact do not
     * affect the search. A task with an empty number does nothing.
     */
    static final class SearchStranger implements Runnable
    {
        final String account;
        
        SearchStranger(PersonalContact contact)
        {
            account = contact.getEspaceNumber();
        }
        
        @Override
        public void run()
        {
            if (TextUtils.isEmpty(account))
            {
                return;
            }
            
            StrangerManager.getIns().searchStrangerWithEspaceNumber(account);
            
        }
    }
}
