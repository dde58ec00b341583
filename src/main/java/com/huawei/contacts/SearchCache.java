/*
 * Keeps an in-memory, newest-first list of recent search picks, backed by RecentSearchDao. init
 * loads the stored rows. add and replace move an entry to the front under the lock, then write it
 * to the database on a pool thread. The getters filter rows by UI category and rebuild each one as
 * a SearchEntity whose obj comes from the matching contact, group, phone or public-account cache.
 * clear drops the singleton, so the next getIns starts empty until init runs again.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.RecentSearchDao;
import com.huawei.data.entity.RecentSearch;
import com.huawei.data.entity.SearchEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.publicaccount.PublicAccountCache;

import java.util.ArrayList;
import java.util.List;

public class SearchCache
{
    /**
     * UI categories used by getEntityList. getUiType maps data types 3 and 4 to UI_GROUP, 5 to
     * UI_PHONE, 6 to UI_PUBLICACCOUNT and any other type to UI_CONTACT, while UI_ALL matches every
     * row.
     */
    public static final int UI_CONTACT = 1;
    
    public static final int UI_GROUP = 2;
    
    public static final int UI_PHONE = 3;
    
    public static final int UI_ALL = 4;
    
    public static final int UI_PUBLICACCOUNT = 5;
    
    private static SearchCache cache;
    
    /**
     * Guards searchList; all database calls are made outside it.
     */
    private final Object lock = new Object();
    
    private List<RecentSearch> searchList = new ArrayList<RecentSearch>();
    
    public static synchronized SearchCache getIns()
    {
        if (cache == null)
        {
            cache = new SearchCache();
        }
        return cache;
    }
    
    public static synchronized void clearIns()
    {
        cache = null;
    }
    
    public void init()
    {
        List<RecentSearch> list = query();
        // An empty result returns early, leaving any entries already in memory untouched rather
        // than clearing them.
        if (list.isEmpty())
        {
            return;
        }
        synchronized (lock)
        {
            searchList.clear();
            searchList.addAll(list);
        }
    }
    
    private List<RecentSearch> query()
    {
        return RecentSearchDao.query();
    }
    
    public List<SearchEntity> getContacts()
    {
        return getEntityList(UI_CONTACT);
    }
    
    public List<SearchEntity> getPublicAccount()
    {
        return getEntityList(UI_PUBLICACCOUNT);
    }
    
    public List<SearchEntity> getAll()
    {
        return getEntityList(UI_ALL);
    }
    
    public List<SearchEntity> getGroups()
    {
        return getEntityList(UI_GROUP);
    }
    
    private List<SearchEntity> getEntityList(int uiType)
    {
        // Read once per call. It also applies under UI_ALL, so with it off getAll returns every
        // row except those of type 5.
        boolean isOpen = SelfDataHandler.getIns().getSelfData().isShowAllLocalContact();
        List<SearchEntity> result = new ArrayList<SearchEntity>();
        synchronized (lock)
        {
            for (RecentSearch info : searchList)
            {
                // Example: a type-4 row maps to UI_GROUP, so it shows in getGroups and getAll but
                // not in getContacts; results keep the list's newest-first order.
                if (uiType == UI_ALL || uiType == getUiType(info.getType()))
                {
                    // local phone contacts are only listed when showing all local contacts is enabled
                    if (5 != info.getType() || isOpen)
                    {
                        result.add(convertSearchEntity(info));
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * 清空搜索历史
     */
    public void clearData()
    {
        synchronized (lock)
        {
            searchList.clear();
        }
        RecentSearchDao.delAll();
    }
    
    public void clear()
    {
        // Only the singleton reference is dropped; stored rows remain, so a later getIns followed
        // by init reloads them.
        clearIns();
    }
    
    private int getUiType(int dataType)
    {
        if (dataType == 3 || dataType == 4)
        {
            return UI_GROUP;
        }
        if (dataType == 5)
        {
            return UI_PHONE;
        }
        if (dataType == 6)
        {
            return UI_PUBLICACCOUNT;
        }
        return UI_CONTACT;
    }
    
    /**
     * 添加搜索结果项
     * 
     * @param entity
     */
    public void add(SearchEntity entity)
    {
        if (entity == null)
        {
            return;
        }
        RecentSearch info = convertRecentSearch(entity);
        synchronized (lock)
        {
            // An entry equal by RecentSearch's equals is removed first, so the item is not listed
            // twice.
            searchList.remove(info);
            searchList.add(0, info);
            int max_title_size = 10; //最大显示条数
            int size = searchList.size();
            // One removal is enough because each call adds one entry. With 10 entries, adding a
            // new item gives 11 and the oldest, at index 10, is dropped; re-adding an existing
            // item stays at 10.
            if (size > max_title_size)
            {
                searchList.remove(size - 1);
            }
        }
        addToDatabase(info);
    }
    
    public void replace(SearchEntity entity)
    {
        if (entity == null)
        {
            return;
        }
        RecentSearch info = convertRecentSearch(entity);
        synchronized (lock)
        {
            // Unlike add, an item not already in the history is ignored and nothing is stored.
            if (!searchList.contains(info))
            {
                return;
            }
            searchList.remove(info);
            searchList.add(0, info);
        }
        addToDatabase(info);
    }
    
    private static RecentSearch convertRecentSearch(SearchEntity entity)
    {
        RecentSearch info = new RecentSearch();
        info.setId(entity.getId());
        info.setJid(entity.getJid());
        info.setType(entity.getType());
        info.setName(entity.getTitle() == null ? null : entity.getTitle().toString());
        String desc = entity.getDepartment();
        // The department is preferred; the entity's description is used only when the department
        // is null or empty.
        if (TextUtils.isEmpty(desc))
        {
            desc = entity.getDescription() == null ? null : entity.getDescription().toString();
        }
        info.setDesc(desc);
        return info;
    }
    
    private SearchEntity convertSearchEntity(RecentSearch info)
    {
        SearchEntity entity = new SearchEntity();
        entity.setId(info.getId());
        entity.setJid(info.getJid());
        entity.setType(info.getType());
        entity.setTitle(info.getName());
        entity.setDescription(info.getDesc());
        Object obj = null;
        // Type 2 is looked up by contact id and stands apart from the else-if chain below, which
        // it then passes through without a match. Unknown types leave obj null.
        if (entity.getType() == 2)
        {
            obj = ContactCache.getIns().getContactById(entity.getJid());
        }
        if (entity.getType() == 1)
        {
            obj = ContactCache.getIns().getContactByAccount(entity.getJid());
        }
        else if (entity.getType() == 3)
        {
            obj = ConstGroupManager.ins().findConstGroupById(entity.getJid());
        }
        else if (entity.getType() == 4)
        {
            obj = ConstGroupManager.ins().findConstGroupById(entity.getJid());
        }
        else if (entity.getType() == 5)
        {
            try
            {
                // Type-5 rows keep a numeric key in jid; a non-numeric jid is logged and obj stays
                // null.
                obj = PhoneContactCache.getIns().getContact(Integer.parseInt(entity.getJid()));
            }
            catch (NumberFormatException e)
            {
                Logger.error("eSpaceService", e.toString());
            }
        }
        else if (entity.getType() == 6)
        {
            obj = PublicAccountCache.getIns().findPublicAccount(entity.getJid());
        }
        entity.setObj(obj);
        return entity;
    }
    
    private static class AddSearchToDb implements Runnable
    {
        private RecentSearch search;
        
        public AddSearchToDb(RecentSearch search)
        {
            this.search = search;
        }
        
        @Override
        public void run()
        {
            RecentSearchDao.add(search);
        }
    }
    
    private void addToDatabase(RecentSearch info)
    {
        // The caller does not wait for the insert, which runs on the shared fixed thread pool.
        ThreadManager.getInstance().addToFixedThreadPool(new AddSearchToDb(info));
    }
    
}
