/*
 * Loads the server call log page by page into callLogs and removes entries after server deletes.
 * search requests up to PAGE_SIZE entries that end at the oldest loaded start time, and
 * makeCallDatas appends what comes back. setLogCount records the server total once, before any
 * entry is loaded. isSearchAll stops further searches once the loaded count reaches that total. A
 * delete is sent first and applied locally when deleteCallDatas gets the result id. curDeleteType
 * is shared, so the type of the last request sent decides what that call does.
 */
package com.huawei.espace.module.setting.logic;

import android.text.TextUtils;

import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mip.msg.GetCallLogAck;
import com.huawei.espace.util.RecentContactGenerator;
import com.huawei.service.ServiceProxy;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingCallLogLogic implements IDeleteFromServer {

    public static final int CALLLOGTYPE_ALL = 0;
    public static final int CALLLOGTYPE_MISSED = 1;
    public static final int CALLLOGTYPE_RECEIVED = 2;
    public static final int CALLLOGTYPE_CALLOUT = 3;
    
    public static final int DELETE_SINGLE = 0; 
    /**
     * Server times are in seconds and local times in milliseconds; this is the factor between
     * them.
     */
    private static final int TIME_RATE = 1000;
    public static final int DELETE_ALL = 1;
    private static final int PAGE_SIZE = 50;
    public static final int DELETE_BY_USER = 2;

    private ExecuteResult curSearchResult;
    private int curDeleteType = DELETE_SINGLE;
    /**
     * -1 means the server total is not known yet, which keeps isSearchAll false.
     */
    private int logCount = -1;
 
    private List<RecentCallContact> callLogs = new ArrayList<RecentCallContact>();
    private Map<Integer,RecentCallContact> cacheDeletedCallLog = new HashMap<Integer,RecentCallContact>();

    public ExecuteResult search(ServiceProxy serviceProxy) {
        if (serviceProxy != null && !isSearchAll()) {
            curSearchResult = serviceProxy.getCallLog(0L, getEndTime(),
                    CALLLOGTYPE_ALL, PAGE_SIZE, 1);
            return curSearchResult;
        }
        return null;
    }

    /**
     * Uses the start time of the last loaded entry, in seconds, as the end of the next page. With
     * nothing loaded, 0 is sent for the first page. For example, 1,700,000,000,000 ms becomes
     * 1,700,000,000.
     */
    private long getEndTime() {
        long endTime = 0;
        if (!callLogs.isEmpty()) {
            Timestamp ts = callLogs.get(callLogs.size()-1).getStartTime();
            endTime = ts != null ? (int)(ts.getTime()/TIME_RATE):0;
        }
        return endTime;
    }

    public void cancelSearch(){
        if (curSearchResult != null) {
            curSearchResult.cancelRequest();
        }
    }

    @Override
    public ExecuteResult deleteFromServer(ServiceProxy proxyService, RecentCallContact recentCall) {
        if (proxyService == null) {
            return null;
        }
        curDeleteType = DELETE_SINGLE;
        ExecuteResult result = proxyService.deleteCallLog(curDeleteType, recentCall.getId(),"");
        // The contact is kept under the request id so deleteCallDatas can find it when the reply
        // arrives.
        cacheDeletedCallLog.put(result.getId(), recentCall);
        return result;
    }
    
    /**
     * A single delete removes the cached contact for that request id from the list. A delete-all
     * empties the list and sets the total to 0.
     */
    public void deleteCallDatas(int resultId){
        if (curDeleteType == DELETE_SINGLE) {
            deleteCallData(cacheDeletedCallLog.remove(resultId));
        }else if (curDeleteType == DELETE_ALL){
            callLogs.clear();
            logCount = 0;
        }
    }
    
    /**
     * Matches on id, removes only the first match and lowers the known total by one.
     */
    public void deleteCallData(RecentCallContact recentCall) {
        if (recentCall == null) {
            return;
        }
        RecentCallContact call;
        String id;
        for (int i = 0; i < callLogs.size(); i++) {
            call = callLogs.get(i);
            id = call.getId();
            if (!TextUtils.isEmpty(id) && id.equals(recentCall.getId())) {
                callLogs.remove(i);
                logCount--;
                return;
            }
        }
    }

    public ExecuteResult sendDeleteAllRequest(ServiceProxy proxyService) {
        ExecuteResult result = null;
        if(proxyService!=null){
            curDeleteType=DELETE_ALL;
            result = proxyService.deleteCallLog(curDeleteType, "","");
        }
        return result;
    }
    
    public void makeCallDatas(Collection<GetCallLogAck.Log> logs) {
        if(logs == null || logs.isEmpty()){
            return;
        }
        RecentCallContact recentCallItem;
        for (GetCallLogAck.Log log : logs) {
            // Drops an entry that repeats the last loaded one, as the page boundary can return it
            // again. Only the current last entry is compared.
            if (!isEndExist(log)) {
                recentCallItem = transCallLog(log);
                callLogs.add(recentCallItem);
            }
        }
    }

    private boolean isEndExist(GetCallLogAck.Log log) {
        if (callLogs.isEmpty()) {
            return false;
        }
        int lastIndex = callLogs.size() - 1;
        String lastLogId = callLogs.get(lastIndex).getId();
        return !TextUtils.isEmpty(lastLogId) && lastLogId.equals(log.getLogID());
    }

    /**
     * Server type 3 becomes call type "0" and uses the callee. Type 2 becomes "1" and any other
     * type becomes "2", both using the caller. Times are converted to milliseconds, so time 100
     * with duration 30 gives start 100000 and end 130000.
     */
    private RecentCallContact transCallLog(GetCallLogAck.Log log) {
        String callkeyCallLogType = "2";
        int callLogType = log.getType();
        String card;
        if (callLogType == 3) {
            callkeyCallLogType = "0";
            card = log.getCallee();
        }
        else {
            if(callLogType == 2){
                callkeyCallLogType = "1";
            }
            card = log.getCaller();
        }
        RecentCallContact call = new RecentContactGenerator(
                card).getCallContact();
        call.setCallType(callkeyCallLogType);
        call.setId(log.getLogID());
        call.setCallState(-1);
        call.setStartTime(log.getTime() * (long) TIME_RATE);
        call.setEndTime((log.getTime() + log.getDuration()) * (long) TIME_RATE);
        return call;
    }

    /**
     * For example, a total of 120 with 100 entries loaded is false, and with 120 loaded it is
     * true.
     */
    public boolean isSearchAll() {
        int count =callLogs.size();
        return logCount != -1 && logCount <= count;
    }

    public boolean isLogEmpty() {
        return callLogs.isEmpty();
    }

    public int getLogSize(){
        return callLogs.size();
    }

    public int getLogCount(){
        return logCount;
    }

    /**
     * Ignored once entries are loaded, so the total from the first page stays in force.
     */
    public void setLogCount(int totalCount) {
        if (!callLogs.isEmpty()) {
            return;
        }
        this.logCount = totalCount;
    }
    
    /**
     * Returns the live list, so changes made by the caller affect the paging state.
     */
    public List<RecentCallContact> getCallLogs(){
        return callLogs;
    }
}
