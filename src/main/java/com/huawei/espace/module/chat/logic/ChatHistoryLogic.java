/*
 * Pages through the server-side chat history of one conversation and deletes server logs,
 * reporting results to the UI as Handler messages. The message type and account are fixed at
 * construction. Requests go out through the ServiceProxy passed to saveService. Replies come back
 * as local broadcasts, which the receiver registered in the constructor routes to
 * onBroadcastReceive. Pending reads are tracked twice: results maps request id to page, and
 * eResults holds the ExecuteResult objects under lock so clear can cancel them. Pages are
 * converted on a thread pool, which updates logCount and searchPage. clear must be called on exit.
 */
package com.huawei.espace.module.chat.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GetMsgLogResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and deletes chat history logs from the server
 */
public class ChatHistoryLogic extends ChatDataLogic {
    // broadcasts received by this class
    private String[] broadcasts;

    // receiver
    private BaseReceiver receiver;

    /**
     * Guards eResults, which sendRequest, removeResult and clearRequestData all touch, possibly
     * from different threads.
     */
    private final Object lock = new Object();

    // totoal log count that the server records，-1 before requesting，0 or above
    // after getting data
    private int logCount = -1;

    // the page to be searched
    private int searchPage = -1;

    /**
     * Sent as the page size with every getMsgLog request and used in parseSearchPage to turn
     * logCount into a page count.
     */
    public static final int PAGE_SIZE = 40;

    /**
     * Map< requestId, requested page>
     */
    private Map<Integer, Integer> results;

    /**
     * pending requests
     */
    private List<ExecuteResult> eResults;

    /**
     * HANDLE_SHOW_MSGLOG carries a List<InstantMessage> in obj. The failure codes carry the
     * response in obj when sent through sendMessage, but arrive empty when a broadcast itself
     * reports failure.
     */
    public static final int HANDLE_SHOW_MSGLOG = 101;

    public static final int HANDLE_GETLOG_FAIL = 102;

    public static final int HANDLE_DELETE_FAIL = 103;

    public static final int HANDLE_DELETE_MSGLOG = 105;

    public static final int CLOSE_PROCESS_DIALOG = 107;

    public static final int HANDLE_SEARCH_RESULT_EMPTY = 109;

    private ChatDataHelper helper;

    /**
     * Maps the id of each delete request to the comma-joined message-id string it asked the server
     * to delete.
     */
    private Map<Integer, String> deletedLogs;

    private ServiceProxy mService;

    private Handler handler;

    private int msgType;

    private String msgAccount;

    public static final short DELETE_SINGLE = 0;

    public static final short DELETE_BY_USER = 2;

    /**
     * The receiver is registered immediately, so broadcasts can arrive before saveService. No
     * request is sent until mService is set.
     */
    public ChatHistoryLogic(Handler handler, int msgtype, String msrAccount) {
        helper = new ChatDataHelper();
        this.msgType = msgtype;
        this.handler = handler;
        this.msgAccount = msrAccount;
        deletedLogs = new HashMap<Integer, String>();
        results = new HashMap<Integer, Integer>();
        eResults = new ArrayList<ExecuteResult>();

        registerBroadcast();
    }

    /**
     * Saves the service proxy used for requests
     */
    public void saveService(ServiceProxy saveService) {
        mService = saveService;
    }

    /**
     * Register broadcast。
     */
    private void registerBroadcast() {
        broadcasts = new String[] {"com.huawie.espace.service.getmsglog",
                "com.huawie.espace.service.delmsglog"};

        // Only LocalBroadcast.ReceiveData payloads are forwarded. Both actions share this single
        // receiver.
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                if (data != null && data instanceof LocalBroadcast.ReceiveData) {
                    onBroadcastReceive((LocalBroadcast.ReceiveData) data);
                }
            }
        };
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }

    private void unRegisterBroadcast() {
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    /**
     * The first call, while logCount is still -1, sends searchPage -1 as it stands. Once a
     * response has set logCount, paging stops as soon as searchPage drops below 1.
     */
    public void searchLogs() {
        if (logCount >= 0 && searchPage < 1) {
            return;
        }
        sendRequest(searchPage);
    }

    private void parseSearchPage() {
        if (logCount > 0 && searchPage <= 0) {
            // Example: with 85 logs and searchPage -1, the count is 85/40 = 2, plus 1 for the
            // remainder of 5, giving 3. The decrement then leaves 2, so pages 2 and then 1 are
            // requested. After that, searchPage reaches 0 and isNoHistory turns true. When
            // logCount is 0, nothing is computed and searchPage just keeps decreasing.
            searchPage = logCount / PAGE_SIZE + (logCount % PAGE_SIZE == 0 ? 0 : 1);
        }
        searchPage--;
    }

    private void sendRequest(int page) {
        // containsValue compares pages, not ids, so a second request for a page that is still
        // pending is dropped.
        if (mService == null || results.containsValue(page)) {
            return;
        }

        ExecuteResult result = mService.getMsgLog(msgType, 0, 0, PAGE_SIZE,
                page, msgAccount, logCount);
        // Only accepted requests are tracked. A rejected send leaves results unchanged, so the
        // same page can be requested again.
        if (result.isResult()) {
            results.put(result.getId(), page);
            synchronized(lock) {
                eResults.add(result);
            }
        }
    }

    private void removeResult(int resultId) {
        synchronized(lock) {
            for (ExecuteResult eResult : eResults) {
                if (eResult.getId() == resultId) {
                    eResults.remove(eResult);
                    Logger.debug("eSpaceApp", "the result has received is removed!");
                    // The break is required: removing from the list inside a for-each loop and
                    // then continuing would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if ( data == null ) {
            return ;
        }
        
        if (data.isSameAction("com.huawie.espace.service.delmsglog")){
            // For a delete reply, the progress dialog is closed before the outcome is checked,
            // whether the delete succeeded or failed.
            handler.sendEmptyMessage(CLOSE_PROCESS_DIALOG);
        }
        // Query record
        if (data.isSameAction("com.huawie.espace.service.getmsglog")) {
            BaseResponseData result = data.data;
            if (result == null) {
                Logger.debug("eSpaceApp", "data is null!");
                return ;
            }
            removeResult(result.getBaseId());
            // A result of 1 means success. On failure the page mapping is dropped so the page can
            // be retried, the error code is handled on EventHandler, and the UI is notified.
            if (data.result != 1) {
                results.remove(result.getBaseId());
                EventHandler.getIns().post(resultErrorRunnable(data));
                handler.sendEmptyMessage(HANDLE_GETLOG_FAIL);
                return ;
            }
            // A payload that is not a GetMsgLogResp becomes null and is ignored by
            // handleGetImLogResponse.
            handleGetImLogResponse(result instanceof GetMsgLogResp ? (GetMsgLogResp) result : null);
        }
        // Delete record
        else if (data.isSameAction("com.huawie.espace.service.delmsglog")) {
            if (data.result != 1) {
                EventHandler.getIns().post(resultErrorRunnable(data));
                return;
            }

            BaseResponseData result = data.data;
            if (result.getStatus().equals(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)) {
                handler.sendEmptyMessage(HANDLE_DELETE_MSGLOG);
            }
            else {
                sendMessage(result,HANDLE_DELETE_FAIL);
            }
        }
    }
    
    private static Runnable resultErrorRunnable(final LocalBroadcast.ReceiveData data) {
        return new Runnable() {
            @Override
            public void run() {
                RequestErrorCodeHandler.getIns().handleReqErrorCode(data.result);
            }
        };
    }

    /**
     * Returns null when there is no service or when the list yields no message ids. Otherwise the
     * request id is recorded in deletedLogs before it is returned.
     */
    public ExecuteResult sendDeleteRequest(List<InstantMessage> msgList) {
        String messageIds = helper.getDelMessageIds(msgList);
        ExecuteResult result = null;
        if (mService == null || TextUtils.isEmpty(messageIds)) {
            return null;
        }
        result = mService.delMsgLog(msgType, DELETE_SINGLE, messageIds, "");
        deletedLogs.put(result.getId(), messageIds);
        return result;
    }

    private void handleGetImLogResponse(GetMsgLogResp result){
        if (result == null) {
            return;
        }

        // A reply whose id is no longer in results, because it was already handled or was never
        // requested here, is ignored. Removing the entry also frees its page for later requests.
        if (results.remove(result.getBaseId()) == null) {
            return;
        }

        if (result.isResponseSuccess()) {
            makeMessages(result);
        }
        else{
            sendMessage(result, HANDLE_GETLOG_FAIL);
        }
    }

    private void sendMessage(BaseResponseData result, int what) {
        Message msg = new Message();
        msg.obj = result;
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * The list and total are copied into finals so the conversion can run on the fixed thread
     * pool. logCount and searchPage are therefore written on that pool thread. An empty or null
     * list only posts HANDLE_SEARCH_RESULT_EMPTY and leaves the paging state untouched.
     */
    private void makeMessages(GetMsgLogResp result) {
        final Collection<com.huawei.data.Message> logList = result.getLogList();
        final int totalcount = result.getRecordAccount();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // No log
                if (logList == null || logList.isEmpty()) {
                    handler.sendEmptyMessage(HANDLE_SEARCH_RESULT_EMPTY);
                    return;
                }
                List<InstantMessage> imMessages = new ArrayList<InstantMessage>();
                InstantMessage temp = null;
                String content = null;
                for (com.huawei.data.Message message : logList) {
                    temp = helper.generateMessage(message);
                    // Each message's content is replaced by ResourcesParser's processed string
                    // before it is handed to the UI.
                    content = new ResourcesParser(temp.getContent()).getReplacedString();
                    temp.setContent(content);
                    imMessages.add(temp);
                }
                logCount = totalcount;
                parseSearchPage();
                Message msg = new Message();
                msg.obj = imMessages;
                msg.what = HANDLE_SHOW_MSGLOG;
                handler.sendMessage(msg);
            }
        };
        ThreadManager.getInstance().addToFixedThreadPool(runnable);
    }

    public boolean isLogEmpty() {
        // True both before any page has arrived (logCount -1) and when the server reports zero
        // logs.
        return logCount <= 0;
    }

    private void clearRequestData() {
        synchronized(lock) {
            for (ExecuteResult eResult : eResults) {
                // Only cancels the requests. eResults and results keep their entries.
                eResult.cancelRequest();
            }
        }
    }

    /**
     * clear data in memories before exit
     */
    public void clear() {
        // Pending requests are cancelled first, then the inherited data is cleared, and finally
        // the receiver is unregistered so no later broadcast reaches this instance.
        clearRequestData();
        clearData();
        unRegisterBroadcast();
    }

    public boolean isNoHistory() {
        // The same condition that makes searchLogs return early.
        return logCount >= 0 && searchPage < 1;
    }
}
