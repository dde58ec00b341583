/*
 * Starts server searches for contacts that are not in the local list and keeps a list of search
 * strings. Each search builds a SearchContactHandler request for page 1 and returns the id from
 * the service proxy, or 0 when no service is running. The number searches also store that id for
 * getSearchResult. Lookups of a found stranger go to ContactCache by number.
 */
package com.huawei.contacts;

import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.List;

/**
 * espace Stranger管理
 */
public final class StrangerManager
{
    private static StrangerManager ins;
    
    /**
     * Id of the last request from a searchStrangerWithNumber overload;
     * searchStrangerWithEspaceNumber does not update it, and it stays 0 before any such search.
     */
    private int searchNumberResultId = 0;
    
    public static final String QUERY_FIELD_BINDNUM = "bindno";
    
    public static final String QUERY_FIELD_ESPACENUM = "eSpaceNumber";
    
    /**
     * Static, so the records belong to the class rather than the singleton instance; they keep
     * insertion order and allow duplicates.
     */
    private static List<String> searchRecordList = new ArrayList<String>();
    
    private StrangerManager()
    {
        
    }
    
    public static synchronized StrangerManager getIns()
    {
        if (null == ins)
        {
            ins = new StrangerManager();
        }
        return ins;
    }
    
    /**
     * 
     * @param number condition
     * @param queryString querryString
     * @param searchFlag search flag
     * @return result id
     */
    public int doSearchStranger(String number, String queryString, int searchFlag)
    {
        return searchStranger(number, queryString, searchFlag);
    }
    
    public int searchStrangerWithEspaceNumber(String number)
    {
        
        // Requests up to 50 matches on QUERY_FIELD_ESPACENUM with search flag 0.
        return doSearchStranger(number, QUERY_FIELD_ESPACENUM, 0);
    }
    
    public int searchStrangerWithNumber(String number)
    {
        int type = 1;
        // Requests a single match with flag 1 and an empty query field, then records the id for
        // getSearchResult.
        searchNumberResultId = searchOneStranger(number, "", type);
        return searchNumberResultId;
    }
    
    public int searchStrangerWithNumber(String number, String querryString)
    {
        int type = 1;
        searchNumberResultId = searchOneStranger(number, querryString, type);
        return searchNumberResultId;
    }
    
    public int getSearchResult()
    {
        return searchNumberResultId;
    }
    
    private int searchStranger(String condition, String queryFiled, int searchFlag)
    {
        int requestId = 0;
        EspaceService service = EspaceService.getService();
        if (null == service)
        {
            // Nothing is sent when EspaceService has no running instance.
            return requestId;
        }
        
        SearchContactHandler.Builder builder = new SearchContactHandler.Builder();
        builder.setCondition(condition);
        builder.setShowStatus(false);
        builder.setPageNo(1);
        // searchOneStranger builds the same request except that it asks for one row.
        builder.setPageCount(50);
        builder.setFields("");
        builder.setSearchFlag(searchFlag);
        builder.setQueryCustom(false);
        builder.setQueryField(queryFiled);
        return service.getServiceProxy().searchContact(builder, searchFlag).getId();
    }
    
    private int searchOneStranger(String condition, String queryFiled, int searchFlag)
    {
        int requestId = 0;
        EspaceService service = EspaceService.getService();
        if (null == service)
        {
            return requestId;
        }
        
        SearchContactHandler.Builder builder = new SearchContactHandler.Builder();
        builder.setCondition(condition);
        builder.setShowStatus(false);
        builder.setPageNo(1);
        builder.setPageCount(1);
        builder.setFields("");
        builder.setSearchFlag(searchFlag);
        builder.setQueryCustom(false);
        builder.setQueryField(queryFiled);
        return service.getServiceProxy().searchContact(builder, searchFlag).getId();
    }
    
    /**
     * 获取Stranger
     * 
     * @param number number
     * @return result
     */
    public PersonalContact findStrangerByNumer(String number)
    {
        
        // Both finders query ContactCache by number; findStrangerByEspaceNum uses the same lookup.
        return ContactCache.getIns().getContactByNumber(number);
    }
    
    /**
     * 获取Stranger
     * 
     * @param number number
     * @return result
     */
    public PersonalContact findStrangerByEspaceNum(String number)
    {
        return ContactCache.getIns().getContactByNumber(number);
    }
    
    public void addSearchRecordList(String searchRecord)
    {
        // There is no null or duplicate check; the list grows until cleraSearchRecord.
        searchRecordList.add(searchRecord);
    }
    
    public List<String> getSearchRecord()
    {
        // Returns the shared list itself, so callers see and can change the live records.
        return searchRecordList;
    }
    
    public void cleraSearchRecord()
    {
        searchRecordList.clear();
    }
}
