/*
 * Sends contact searches for the logged-in user. Two overloads stamp the current account onto a
 * caller-filled builder, record the request time with the event reporter, and send the built
 * request through a new SearchContactHandler, returning its result. A third looks up one account
 * through a SearchContactSyncHandler and returns the contact directly.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.StatusManager;
import com.huawei.data.ExecuteResult;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.msghandler.maabusiness.SearchContactSyncHandler;
import com.huawei.reportstatistics.controller.EventReporter;

public class SearchBehavior
{
    /**
     * The queryType goes unchanged to the handler, and the builder's other settings stay as the
     * caller set them.
     */
    ExecuteResult searchContact(SearchContactHandler.Builder builder, int queryType)
    {
        builder.setAccount(CommonVariables.getIns().getUserAccount());
        
        EventReporter.getIns().setSearchBusTime(System.currentTimeMillis());
        SearchContactHandler handler = new SearchContactHandler(true, queryType);
        
        return handler.sendRequest(builder.build());
    }
    
    ExecuteResult searchContact(SearchContactHandler.Builder builder, boolean clear)
    {
        builder.setAccount(CommonVariables.getIns().getUserAccount());
        // Forces a plain search: no custom query and empty query and field strings, whatever the
        // caller set before.
        builder.setSearchFlag(0);
        builder.setQueryCustom(false);
        builder.setQueryField("");
        builder.setFields("");
        
        // Cached statuses are cleared only when status display is on, this is the first request
        // and clear is true; otherwise they are kept.
        if (builder.isShowStatus())
        {
            if (builder.isFirst())
            {
                if (clear){
                    StatusManager.getInstance().clear();
                }
            }
        }
        // Runs on every call, whether or not the statuses were cleared.
        StatusManager.getInstance().setSearchDiscard(false);
        
        EventReporter.getIns().setSearchBusTime(System.currentTimeMillis());
        SearchContactHandler handler = new SearchContactHandler(0);
        
        return handler.sendRequest(builder.build());
    }
    
    public PersonalContact searchContact(String account)
    {
        SearchContactSyncHandler syncHandler = new SearchContactSyncHandler();
        
        return syncHandler.query(account);
    }
}
