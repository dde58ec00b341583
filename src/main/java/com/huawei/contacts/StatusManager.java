/*
 * Keeps the presence status of accounts in two maps and starts status subscriptions.
 * contactStatusMap holds statuses added through addStatus and is the same map handed to
 * SubcribeStatusLogic, which uses it to skip accounts that already have a status. searchStatusMap
 * holds statuses from enterprise search results and can be frozen with searchDiscard. Account
 * lookups check contactStatusMap first and fall back to searchStatusMap.
 */
package com.huawei.contacts;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocService;
import com.huawei.data.StatusData;
import com.huawei.ecs.mtk.log.Logger;

import java.util.HashMap;

/**
 * espace status collector=>订阅状态逻辑管理
 */
public final class StatusManager
{
    private static StatusManager instance;
    
    private HashMap<String, StatusData> searchStatusMap = null;
    
    private HashMap<String, StatusData> contactStatusMap = null;
    
    /**
     * When true, addEnterpriseStatus ignores new search statuses; only setSearchDiscard(false)
     * turns this back off.
     */
    private boolean searchDiscard = false;
    
    SubcribeStatusLogic subscribeLogic;
    
    /**
     * 状态管理单例
     */
    private StatusManager()
    {
        searchStatusMap = new HashMap<String, StatusData>();
        contactStatusMap = new HashMap<String, StatusData>();
        // The subscription logic receives this same map object, so statuses added or removed here
        // change what it filters out.
        subscribeLogic = new SubcribeStatusLogic(contactStatusMap);
    }
    
    public static synchronized StatusManager getInstance()
    {
        if (null == instance)
        {
            instance = new StatusManager();
        }
        
        return instance;
    }
    
    public boolean isSearchDiscard()
    {
        return searchDiscard;
    }
    
    public void setSearchDiscard(boolean searchDiscard)
    {
        this.searchDiscard = searchDiscard;
    }
    
    public void enableSearchDiscard()
    {
        setSearchDiscard(true);
    }
    
    public HashMap<String, StatusData> getStatusMap()
    {
        // Returns the live search map, not a copy, so changes made by the caller show up in later
        // lookups.
        return searchStatusMap;
    }
    
    public void addEnterpriseStatus(String account, StatusData statusDataNew)
    {
        if (!searchDiscard)
        {
            searchStatusMap.put(account, statusDataNew);
        }
    }
    
    public void addStatus(String account, StatusData statusDataNew)
    {
        contactStatusMap.put(account, statusDataNew);
    }
    
    public StatusData getStatusByAccount(String account)
    {
        return contactStatusMap.get(account);
    }
    
    public void removeStatusByAccount(String account)
    {
        if (contactStatusMap.containsKey(account))
        {
            contactStatusMap.remove(account);
        }
    }
    
    public int getClientType(String account)
    {
        StatusData statusData = contactStatusMap.get(account);
        // A missing or null entry in the subscribed map falls through to the search map; -1 means
        // neither map holds the account.
        if (null == statusData)
        {
            statusData = searchStatusMap.get(account);
        }
        if (null != statusData)
        {
            return statusData.getClientType();
        }
        return -1;
    }
    
    public int getClientTypeCache(String account)
    {
        StatusData statusData = contactStatusMap.get(account);
        if (null == statusData)
        {
            statusData = searchStatusMap.get(account);
        }
        if (null != statusData)
        {
            return statusData.getClientType2();
        }
        return -1;
    }
    
    public String getStatusDetail(String account)
    {
        StatusData statusData = contactStatusMap.get(account);
        if (null == statusData)
        {
            statusData = searchStatusMap.get(account);
        }
        if (null != statusData)
        {
            return statusData.getStatusDetail();
        }
        return "";
    }
    
    /**
     * 优先从订阅状态获取
     */
    public StatusData getMixedStatusData(String account)
    {
        // Uses containsKey rather than a null check, so an account mapped to null in the
        // subscribed map returns null without trying the search map.
        if (contactStatusMap.containsKey(account))
        {
            return contactStatusMap.get(account);
        }
        if (searchStatusMap.containsKey(account))
        {
            return searchStatusMap.get(account);
        }
        return null;
    }
    
    public void clear()
    {
        // Only search statuses are dropped; subscribed statuses and subscription state are kept,
        // unlike clearAll.
        searchStatusMap.clear();
    }
    
    public void clearAll()
    {
        Logger.info("eSpaceService", " clear all friends' status");
        searchStatusMap.clear();
        contactStatusMap.clear();
        // Also empties the subscription queue and lists, so accounts must be subscribed again.
        subscribeLogic.stopSubscribeStatus();
    }
    
    /* *******订阅接口***************** */
    /**
     * begin subcribe
     */
    public void initSubcribe()
    {
        if (!CommonVariables.getIns().isSubcribeStatusAbility())
        {
            return;
        }
        // Without the subscribe ability the logic is never initialised, so its first batch timer
        // is never scheduled.
        subscribeLogic.initSubscribe();
    }
    
    /**
     * on response : begin subcribe
     */
    public void onSubcribeStatusResponse(int reqId, boolean result)
    {
        subscribeLogic.onSubscribeStatusResp(reqId, result);
    }
    
    /**
     * @param account account
     */
    public void subscribeStatus(String account)
    {
        // Four checks skip the request, in this order: power mode 2, no subscribe ability,
        // LocService not accepting requests, or a status already held for the account. Only after
        // all four pass is the account queued.
        if (2 == SelfDataHandler.getIns()
                .getSelfData()
                .getRealPowerModer().intValue())
        {
            return;
        }
        if (!CommonVariables.getIns().isSubcribeStatusAbility())
        {
            return;
        }
        if (!LocService.isRequestAble())
        {
            return;
        }
        if (contactStatusMap.containsKey(account))
        {
            return;
        }
        
        subscribeLogic.subscribeStatus(account);
    }
    
}
