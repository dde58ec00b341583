/*
 * Pages through one public account's history messages. queryHistoryMsg sends a request for the
 * next page. The reply arrives as a broadcast, and the receiver registered in the constructor
 * routes it to onQueryHistoryMsg. New messages are appended to historyMsgs and reported through
 * HistoryCallback. pageNo, totalMessageNo and historyMsgs are the shared paging state that
 * canQueryMore reads. clear unregisters the receiver and empties the list.
 */
package com.huawei.module.publicaccount;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.msghandler.json.QueryMsgHistroyReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号 语音，图文历史消息获取逻辑类
 */
public class PublicAccHistoryMsgLogic {

    private int pageNo = 0; // 加载页码

    /**
     * Total message count from the latest reply for this account. canQueryMore compares it with
     * the number of messages held.
     */
    private int totalMessageNo = 0;

    private String account = null; // 公众号帐号

    private ArrayList<PublicAccountMsg> historyMsgs = null;

    private String[] actions = null;

    private BaseReceiver receiver = null;

    private HistoryCallback historyCallback = null;

    public PublicAccHistoryMsgLogic(String account) {
        pageNo = 0;
        this.account = account;
        historyMsgs = new ArrayList<PublicAccountMsg>();
        actions = new String[]{"COM.HUAWEI.action_query_public_msg_history"};
        receiver = new BaseReceiver() {

            @Override
            public void onReceive(String action, BaseData data) {
                if ("COM.HUAWEI.action_query_public_msg_history".equals(action)) {
                    onQueryHistoryMsg(data);
                }
            }
        };
        // The receiver stays registered until clear unregisters the same receiver and actions.
        PublicAccountFunc.getIns().registerBroadcast(receiver, actions);
    }

    public void setHistoryCallback(HistoryCallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    public void queryHistoryMsg() {
        // When offline, no request goes out and pageNo is not advanced, so a later call asks for
        // the same page.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            if (historyCallback != null) {
                historyCallback.onQueryFail(FailReason.NET_BROKEN);
            }
            return;
        }
        // Pre-increment makes the first request ask for page 1. pageNo advances as soon as the
        // request is sent, before any reply.
        QueryMsgHistroyReq req = new QueryMsgHistroyReq(account, ++pageNo);
        req.sendJsonMsg();
    }

    private void onQueryHistoryMsg(BaseData data) {
        // Replies arrive by broadcast, so they are filtered first by type and then by account.
        // Replies for other accounts are ignored.
        if (!(data instanceof QueryMsgHistroyReq.QueryMsgHistoryRes)) {
            return;
        }
        QueryMsgHistroyReq.QueryMsgHistoryRes qmhr = (QueryMsgHistroyReq.QueryMsgHistoryRes) data;
        String pubAccount = qmhr.getPublicAccount();
        if (!account.equals(pubAccount)) {
            return;
        }
        totalMessageNo = qmhr.getTotalNumber();
        onQueryHistoryMsg(qmhr.getAccountMsgs());
    }

    public void onQueryHistoryMsg(List<PublicAccountMsg> accountMsgs) {
        if (accountMsgs == null || accountMsgs.isEmpty()) {
            if (historyCallback != null) {
                // An empty page before anything was loaded reports EMPTY_DATA. After earlier pages
                // it reports NO_MORE.
                historyCallback.onQueryFail(historyMsgs.isEmpty() ? FailReason.EMPTY_DATA : FailReason.NO_MORE);
            }
            return;
        }
        // Ids continue from the list size, so they stay sequential across pages. For example, with
        // 20 messages held, the next page gets ids 20, 21 and so on.
        int id = historyMsgs.size();
        for (PublicAccountMsg message : accountMsgs) {
            historyMsgs.add(message);
            message.setId(id++);
        }
        if (historyCallback != null) {
            historyCallback.onQuerySuccess(accountMsgs);
        }
    }

    public boolean canQueryMore() {
        // Before the first query pageNo is 0, so one query is always allowed. After that, more can
        // be fetched while the reported total exceeds what is held, e.g. total 45 with 40 held
        // gives true.
        return (pageNo == 0) || (totalMessageNo > historyMsgs.size());
    }

    public List<PublicAccountMsg> getHistoryMsgs() {
        return historyMsgs;
    }

    public void clear() {
        account = null;
        if (historyMsgs != null) {
            historyMsgs.clear();
        }
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, actions);
    }

    public enum FailReason {
        NET_BROKEN, EMPTY_DATA, NO_MORE
    }

    public interface HistoryCallback {
        void onQueryFail(FailReason reason);

        void onQuerySuccess(List<PublicAccountMsg> publicAccountMsgs);
    }

}
