/*
 * Receives call-log data from a CLBehavior: a single record, a list with the query that produced
 * it, or a changed record.
 */
package com.huawei.espace.module.main.logic;

import com.huawei.data.entity.RecentCallContact;

import java.util.List;

public interface CLCallback
{
    void notifyDataChanged(RecentCallContact recent);
    
    void addAllCallLog(List<RecentCallContact> callLogs,
        RecentCallContact param);

    void addCallLog(RecentCallContact param);
}
