/*
 * Holds the in-memory message list for one public account's chat and keeps it current from two
 * sources: database pages loaded on a pool thread, and broadcasts about messages that are sent,
 * received, removed or synced. The constructor registers the receiver, and onDestroy must be
 * called to unregister it. A typical order is construct, addOnLoadingListener, loadFirstMessages,
 * then loadBeforeMessages for each older page. Every change is reported through one listener,
 * which may be called on a pool thread or on whatever thread delivers the broadcast.
 */
package com.huawei.module.publicaccount;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.message.PublicAccountMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicNoChatLogic {
    /**
     * The same array is used to register and unregister, so an action added here also needs a
     * branch in the receiver.
     */
    private static final String[] ACTIONS = {"com.huawei.action_send_pubmessage",
            "com.huawei.action_sending_pubmessage",
            "com.huawei.action_receive_pubmessage",
            "com.huawei.action_public_msg_remove",
            "com.huawei.espace.action_sync_public_no_info"};

    /**
     * Page size for both the first load and each older page.
     */
    private static final int DEFAULT_COUNT = 10;

    private String account = null;
    /**
     * Index 0 is the oldest message shown: older pages are inserted at the front, and broadcast
     * messages are appended at the end.
     */
    private List<PublicAccountMsg> messageShown = null;
    private OnLoadingListener onLoadingListener = null;

    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData baseData) {
            // Both actions carry a MessageSave; messages for any other account are ignored.
            if ("com.huawei.action_receive_pubmessage".equals(action)
                    || "com.huawei.action_sending_pubmessage".equals(action)) {
                if (!(baseData instanceof PublicAccountFunc.MessageSave)) {
                    return;
                }

                PublicAccountFunc.MessageSave messageSave = (PublicAccountFunc.MessageSave) baseData;
                if (!account.equals(messageSave.account)) {
                    return;
                }

                // When addToShown is false the list is left unchanged and the listener only gets
                // onUpdate, for a message that is already shown.
                if (null != messageSave.message && messageSave.addToShown) {
                    messageShown.add(messageSave.message);
                }

                if (onLoadingListener != null) {
                    if (messageSave.addToShown) {
                        onLoadingListener.onAppend(messageSave.message);
                    } else {
                        onLoadingListener.onUpdate(messageSave.message);
                    }
                }
            } else if ("com.huawei.action_send_pubmessage".equals(action)) {
                // A send action only signals onLoadFinish with null, and the list is not touched.
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadFinish(null);
                }
            } else if ("com.huawei.action_public_msg_remove".equals(action)) {
                // This branch does not check the account, so any remove broadcast empties this
                // chat's list.
                messageShown.clear();
                if (onLoadingListener != null) {
                    onLoadingListener.onClear();
                }
            } else if ("com.huawei.espace.action_sync_public_no_info".equals(action)) {
                // The listener hears about a sync only when the account is no longer in
                // PublicAccountCache.
                if (null == PublicAccountCache.getIns().findPublicAccount(account)) {
                    if (onLoadingListener != null) {
                        onLoadingListener.onSync();
                    }
                }
            }
        }
    };

    public interface OnLoadingListener {
        void onLoadFinish(List<PublicAccountMsg> messages);

        void onLoadMore(List<PublicAccountMsg> messages);

        void onUpdate(PublicAccountMsg message);

        void onAppend(PublicAccountMsg message);

        void onClear();

        void onSync();
    }

    public PublicNoChatLogic(String account) {
        this.account = account;
        // Synchronized because the receiver and the pool tasks both change the list from different
        // threads.
        messageShown = Collections.synchronizedList(new ArrayList<PublicAccountMsg>());
        // The receiver is registered from the moment of construction, so broadcasts can reach it
        // before a listener is set.
        PublicAccountFunc.getIns().registerBroadcast(receiver, ACTIONS);
    }

    /**
     * Only one listener is kept, and a second call replaces the first.
     */
    public void addOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    /**
     * Returns the live list rather than a copy, so callers that iterate it should hold its lock.
     */
    public List<PublicAccountMsg> getMessageShown() {
        return messageShown;
    }

    public void loadFirstMessages() {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // Returns up to DEFAULT_COUNT messages; the listener gets the raw result, even
                // when it is null or empty.
                List<PublicAccountMsg> messages = PublicAccountMsgDao
                        .queryLast(account, DEFAULT_COUNT);
                if (messages != null && !messages.isEmpty()) {
                    messageShown.addAll(messages);
                }

                if (onLoadingListener != null) {
                    onLoadingListener.onLoadFinish(messages);
                }
            }
        });
    }

    public void loadBeforeMessages() {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                String currentId = null;
                // Holding the lock makes the isEmpty check and get(0) one step, so a concurrent
                // clear cannot empty the list in between.
                synchronized (messageShown) {
                    if (!messageShown.isEmpty()) {
                        // With an empty list the anchor id stays null and is passed to queryBefore
                        // that way.
                        currentId = String.valueOf(messageShown.get(0).getId());
                    }
                }

                List<PublicAccountMsg> messages = PublicAccountMsgDao
                        .queryBefore(account, currentId, DEFAULT_COUNT, false);
                if (messages != null && !messages.isEmpty()) {
                    // The page is sorted before it is inserted at index 0, so the list keeps its
                    // order.
                    PublicAccountFunc.sort(messages);
                    messageShown.addAll(0, messages);
                }

                if (onLoadingListener != null) {
                    onLoadingListener.onLoadMore(messages);
                }
            }
        });
    }

    public void onDestroy() {
        // The listener is cleared first, so pool tasks that finish later skip their callbacks.
        onLoadingListener = null;
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, ACTIONS);
    }
}
