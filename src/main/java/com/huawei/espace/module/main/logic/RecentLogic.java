/*
 * Broadcasts and conversation callbacks mostly funnel into onRecentDataChange, which queues one
 * load on the work looper. The load turns every recent conversation into a typed row, sorts the
 * rows with RecentComparator, swaps them into the shared data list and then posts to the UI
 * handler. Presence changes patch the status rows in place instead of reloading. The data list is
 * read and written both on the looper thread and by outside callers, so every access locks on it.
 * After clear the looper has quit, so later loads never run.
 */
package com.huawei.espace.module.main.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.ConversationEntity;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.OnRecentListener;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.main.data.IStateRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espace.module.main.recent.StateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data of the recent-conversation tab: builds the rows from the recent conversations on its own
 * looper thread and reports each new list to the UI handler (1005, arg1 the unread count), each
 * presence change (1006) and each terminal of the account that signed in or out (1013).
 */
public class RecentLogic implements OnRLReceiverListener, OnRecentListener {

    public interface LogicCallback {
        void onMessageIncoming();
    }

    private static final int MSG_DATA_CHANGE = 1005;

    private static final int MSG_STATE_CHANGE = 1006;

    private static final int MSG_MULTI_TERMINAL = 1013;

    /**
     * The same array is used to register and to unregister, which keeps the two in step; each
     * entry also needs a matching branch in the receiver below.
     */
    private final String[] actions = {
            "com.huawei.espace.service.recvmessage",
            "com.huawei.espace.module.update_contact_view",
            "com.huawei.espace.service.search",
            "com.huawei.espace.service.set_headphoto",
            "com.huawie.espace.service.configChangeNotify",
            "com.huawei.espace.service.connecttoserver",
            "com.huawei.espace.module.multi_teminal_login" };

    private final RecentFactory factory = new RecentFactory();

    private final RLReceiverBehavior behavior = new RLReceiverBehavior(this);

    private final List<RecentBase> data = new ArrayList<>();

    /**
     * Bound to the looper passed in, which this object then owns, since clear quits it.
     */
    private final Handler workHandler;

    /**
     * Can be replaced by registerHandler at any time; sendToUi reads it once into a local, so the
     * null check and the send use the same handler.
     */
    private Handler uiHandler;

    private LogicCallback callback;

    /**
     * One shared Runnable instance lets removeCallbacks drop a waiting load before a new one is
     * posted.
     */
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /**
     * Hands each registered action to the matching behavior callback; the multi-terminal action
     * skips the behavior and goes to the UI as a bare message.
     */
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData baseData) {
            if ("com.huawei.espace.service.recvmessage".equals(action)) {
                behavior.onMessageIncoming(baseData);
            } else if ("com.huawei.espace.module.update_contact_view".equals(action)) {
                behavior.onStateChange(baseData);
            } else if ("com.huawei.espace.service.search".equals(action)) {
                behavior.onSearchContact(baseData);
            } else if ("com.huawei.espace.service.set_headphoto".equals(action)) {
                behavior.onHeadPicChange();
            } else if ("com.huawie.espace.service.configChangeNotify".equals(action)) {
                behavior.onConfigChange();
            } else if ("com.huawei.espace.service.connecttoserver".equals(action)) {
                behavior.onConnectToServer();
            } else if ("com.huawei.espace.module.multi_teminal_login".equals(action)) {
                sendToUi(MSG_MULTI_TERMINAL, 0);
            }
        }
    };

    public RecentLogic(Handler handler, Looper looper) {
        uiHandler = handler;
        workHandler = new Handler(looper);
        LocalBroadcast.getIns().registerBroadcast(receiver, actions);
        RecentConversationFunc.getIns().addRecentConversationListener(this);
        // Queues the first load right away, so rows exist without waiting for a broadcast.
        onRecentDataChange();
    }

    public void registerHandler(Handler handler) {
        uiHandler = handler;
    }

    public void setLogicCallback(LogicCallback callback) {
        this.callback = callback;
    }

    /**
     * @return a copy of the rows built last
     */
    public List<RecentBase> getData() {
        synchronized (data) {
            // Returns a snapshot, so the caller can iterate it while the looper thread rebuilds
            // the list.
            return new ArrayList<>(data);
        }
    }

    public void clear() {
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, actions);
        RecentConversationFunc.getIns().removeRecentConversationListener(this);
        // Drops any waiting load before quitting the looper, then empties the rows, so a later
        // getData returns an empty list.
        workHandler.removeCallbacks(loadTask);
        workHandler.getLooper().quit();
        synchronized (data) {
            data.clear();
        }
    }

    /**
     * Builds the new rows outside the lock and swaps them in all at once, so getData never sees a
     * half-built list; the UI message carries the total unread count in arg1.
     */
    private void load() {
        List<RecentBase> rows = new ArrayList<>();
        for (ConversationEntity entity : RecentConversationFunc.getIns().getAllRecent()) {
            rows.add(newRecent(entity));
        }
        Collections.sort(rows, new RecentComparator());
        synchronized (data) {
            data.clear();
            data.addAll(rows);
        }
        sendToUi(MSG_DATA_CHANGE, RecentConversationFunc.getIns().getAllUnreadCount());
    }

    /**
     * Chooses the row type by entity class: chat contacts and department notices get their own
     * rows, and any other entity gets a generic row.
     */
    private RecentBase newRecent(ConversationEntity entity) {
        if (entity instanceof RecentChatContact) {
            return factory.newRecentChat((RecentChatContact) entity);
        }
        if (entity instanceof DepartmentNotice) {
            return factory.newRecentDepart((DepartmentNotice) entity);
        }
        return factory.newRecentOther();
    }

    private void sendToUi(int what, int arg1) {
        Handler handler = uiHandler;
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }

    @Override
    public void onUpdate(String action, ConversationEntity... param) {
        onRecentDataChange();
    }

    @Override
    public void onMessageIncoming() {
        if (callback != null) {
            callback.onMessageIncoming();
        }
    }

    @Override
    public void onConnectToServer() {
        onRecentDataChange();
    }

    @Override
    public void onStateChange(List<String> accounts) {
        synchronized (data) {
            for (RecentBase recent : data) {
                // Only status-capable rows whose uid is among the changed accounts get a new
                // status; the other rows keep theirs.
                if (recent instanceof IStateRecent && accounts.contains(recent.getUid())) {
                    PersonalContact contact = ContactCache.getIns().getContactByAccount(recent.getUid());
                    ((IStateRecent) recent).setContactStatus(StateUtil.getContactStatus(contact));
                }
            }
        }
        // Sent even when no row matched, so the UI redraws after every presence change.
        sendToUi(MSG_STATE_CHANGE, 0);
    }

    @Override
    public void onContactSynced() {
        onRecentDataChange();
    }

    @Override
    public void onSearchContact(String account) {
        Logger.debug("eSpaceApp", "recent contact found#" + account);
        onRecentDataChange();
    }

    /**
     * Rebuilds the rows on the looper thread; a rebuild still waiting is replaced.
     */
    @Override
    public void onRecentDataChange() {
        // Removing before posting merges bursts: ten changes that arrive before the queued load
        // starts still cause only one load.
        workHandler.removeCallbacks(loadTask);
        workHandler.post(loadTask);
    }
}
