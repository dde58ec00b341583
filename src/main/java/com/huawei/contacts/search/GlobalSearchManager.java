/*
 * Facade over the four global search kinds. The constructor builds the group, personal contact,
 * phone contact and public account search objects with one shared highlight color. Each public
 * method forwards the query unchanged to the matching object and returns its list or null.
 */
package com.huawei.contacts.search;

import com.huawei.data.entity.SearchEntity;

import java.util.List;

public class GlobalSearchManager
{
    GlobalGroupSearchLogic globalGroupSearchLogic;
    GlobalContactSearchLogic globalContactSearchLogic;
    GlobalPhoneContactSearchLogic globalPhoneContactSearchLogic;
    GlobalPublicSearchLogic globalPublicSearchLogic;
    
    /**
     * color is the background color used for every highlighted match.
     */
    public GlobalSearchManager(int color)
    {
        this.globalGroupSearchLogic = new GlobalGroupSearchLogic(color);
        this.globalContactSearchLogic = new GlobalContactSearchLogic(color);
        this.globalPhoneContactSearchLogic = new GlobalPhoneContactSearchLogic(color);
        this.globalPublicSearchLogic = new GlobalPublicSearchLogic(color);
    }
    
    public List<SearchEntity> searchGlobalGroup(String params)
    {
        return globalGroupSearchLogic.searchGlobalGroup(params);
    }
    
    public List<SearchEntity> searchGlobalContact(String params)
    {
        return globalContactSearchLogic.searchGlobalContact(params);
    }
    
    public List<SearchEntity> searchGlobalPhoneContact(String params)
    {
        return globalPhoneContactSearchLogic.searchGlobalPhoneContact(params);
    }
    
    public List<SearchEntity> searchGlobalPublic(String params)
    {
        return globalPublicSearchLogic.searchGlobalPublic(params);
    }
}
