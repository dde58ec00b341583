/*
 * Keeps one in-memory, newest-first list of recent call logs, chat sessions, department
 * notifications and at most one ongoing-call entry, and reports changes to a UI Handler. Listeners
 * on the call, IM, local-contact, contact-cache and VoIP broadcast sources feed events in, and
 * most list changes are posted to ThreadManager's single thread so they run one after another.
 * Every access to the shared list synchronizes on the list itself. After each change the Handler
 * gets CONVERSATION_MSG_OK, CONVERSATION_MSG_UPDATE or UPDATE_UNREAD_COUNT, and the UI then reads
 * filtered views by tab position. Database writes for renamed or re-keyed entries go to a fixed
 * thread pool.
 */
package com.huawei.espace.module.main.logic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.impl.DepartNoticeDao;
import com.huawei.espace.dao.impl.RecentCallContactDao;
import com.huawei.espace.dao.impl.RecentChatContactDao;
import com.huawei.espace.data.entity.ConversationEntity;
import com.huawei.espace.data.entity.DepartMentNotification;
import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.data.entity.People;
import com.huawei.espace.data.entity.RecentCallContact;
import com.huawei.espace.data.entity.RecentChatContact;
import com.huawei.espace.data.entity.RecentTalkingData;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.framework.contact.ContactCacheListener;
import com.huawei.espace.framework.util.LocalStringUtil;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.LocalContactFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.util.ContactUtil;
import com.huawei.utils.StringUtil;
import com.huawei.voip.data.EventData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the conversation list for the whole time it is alive; clear() must be called to detach its
 * listeners from the global singletons.
 */
public class ConversationLogic {

    public static final int TYPE_ALL = 1000;
    public static final int TYPE_CONTACT_MATCH = 1001;
    public static final int TYPE_LOCAL_MATCH = 1002;
    public static final int CONVERSATION_MSG_OK = 1005;
    public static final int CONVERSATION_MSG_UPDATE = 1006;
    public static final int CLEAR_RECENT_DATA = 1007;
    public static final int UPDATE_UNREAD_COUNT = 1008;
    /**
     * Each listener instance is kept in a field so that clear() can remove the same object it
     * registered.
     */
    private ContactCacheListener cacheListener;

    private ImFunc.UpdateConversationListener chatListener;
    private LocalContactFunc.UpdateLocalContactListener localListener;

    private VoipFunc.LocalSipReceiver sipReceiver;
    /**
     * Kept so unregistering passes the exact action list used at registration.
     */
    private String[] sipBroadcast;

    private CallFunc.UpdateRecentCallListener callListener;

    private Handler handler;

    /**
     * Set by contact-cache and local-contact signals; a rematch of names runs only after both
     * sources have reported at least once, and neither flag is ever reset.
     */
    private boolean contactmatch = false;
    private boolean localmatch = false;

    /**
     * Shared by the caller thread, the single worker thread and listener callbacks, so every read
     * or write locks on this list; index 0 is reserved for the ongoing-call entry when one exists,
     * which getTalkingData depends on.
     */
    private final List<ConversationEntity> conversations;

    /**
     * Listeners are registered before the initial load is queued, so events that arrive meanwhile
     * are either queued behind the load on the same single thread or change the list under its
     * lock.
     */
    public ConversationLogic(Handler handle) {

        conversations = new ArrayList<>();
        handler = handle;
        registerRecentListener();
        registerSipReceiver();
        registerUpdateLocalContactListener();
        registerCacheAddListener();
        initConversation(TYPE_ALL);
    }

    private void registerSipReceiver() {
        sipReceiver = new VoipFunc.LocalSipReceiver() {

            @Override
            public void onReceive(final String action, EventData data) {
                // Stays -1 when the event has no data, so the transfer check below cannot match a
                // null event.
                int referToType = -1;
                if (data != null) {
                    // The raw data must be a String holding an integer, otherwise the cast or the
                    // parse throws inside the receiver.
                    referToType = Integer.valueOf((String) data.getRawData());
                    Logger.debug("eSpaceApp", "referToType ==" + referToType);
                }

                // The start action adds an ongoing-call row, and either of the two close actions
                // removes it again.
                if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104".equals(action)) {
                    makeInTalkingData();
                    Logger.debug("eSpaceApp", "==BEGINSESSSION==");
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)
                        || "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119".equals(action)) {
                    Logger.debug("eSpaceApp", "==CLOSED==");
                    deleteRecentTalkingData();
                } else if ("LOCAL_UPDATE_TALKING_TIME".equals(action)) {
                    notifyTalkingTime();
                } else if ("LOCAL_TRANS_STATUS_NOTIFY".equals(action)) {
                    // Only this combination of refer status 3 and refer type 2 drops the
                    // ongoing-call row; any other transfer notification leaves it in place.
                    if (VoipFunc.getIns().getReferToStatus() == 3 && referToType == 2) {
                        deleteRecentTalkingData();
                    }
                }
            }

        };
        sipBroadcast = new String[]{"{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104"/* 通话开始 */
                , "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105"/* 通话结束 */
                , "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4102"
                , "LOCAL_UPDATE_TALKING_TIME"
                , "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119"
                , "LOCAL_TRANS_STATUS_NOTIFY"};
        // The fourth action in the list reaches onReceive but matches no branch there, so it has
        // no effect.
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }

    /**
     * Builds the ongoing-call row from the current VoIP peer, and only when no conference id is
     * set; conference calls never get a row.
     */
    private void makeInTalkingData() {
        if (StringUtil.isStringEmpty(VoipFunc.getIns().getConfId())) {
            RecentTalkingData data = new RecentTalkingData();
            data.setCallNumber(VoipFunc.getIns().getOppositeNumber());
            Logger.debug("eSpaceApp", "callNumber==" + data.getCallNumber());
            data.setName(VoipFunc.getIns().getOppositeName());
            data.setType(VoipFunc.getIns().getOppositeType());
            data.setKey(VoipFunc.getIns().getOppositeId());
            data.setDurationTime(VoipFunc.getIns().getTalkingTime());
            // A non-null end time is needed because addRecentConversations ignores entities whose
            // end time is null.
            data.setEndTime(0L);
            addRecentConversations(data);
        }
    }

    /**
     * Refreshes the duration shown for a point-to-point call only; it is skipped while a
     * conference id is present.
     */
    private void notifyTalkingTime() {
        if (StringUtil.isStringEmpty(VoipFunc.getIns().getConfId())) {
            updateRecentTalkingData();
        }
    }

    private void unRegisterSipReceiver() {
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
    }

    /**
     * Connects call-log additions and deletions and the chat events to the list-editing methods
     * below; chat event types outside the handled strings are ignored.
     */
    private void registerRecentListener() {
        callListener = new CallFunc.UpdateRecentCallListener() {

            @Override
            public void onUpdateRecentCall(RecentCallContact callLog) {
                Logger.debug("eSpaceApp", "" + callLog);
                addRecentConversations(callLog);
            }

            @Override
            public void onDelete(RecentCallContact recentCallContact) {
                deleteOneConversation(recentCallContact);
            }

        };
        chatListener = new ImFunc.UpdateConversationListener() {
            @Override
            public void onUpdateConversations(String type, ConversationEntity rc) {

                // Either null value ends the callback, so none of the branches below has to check
                // for null.
                if (type == null || rc == null) {
                    return;
                }

                Logger.debug("eSpaceApp", "type=" + type);
                // New or system messages move the session to the top, in the same way as a new
                // call log.
                if (type.equals("add_message") ||
                    type.equals("system_message")) {
                    addRecentConversations(rc);


                } else if (type.equals("clear_messages")) {
                    // Empties the stored last-message text of that session but keeps it in the
                    // list.
                    removeAttachedMessage(rc);
                } else if (type.equals("update_messages") ||
                           type.equals("update_system_messages")) {
                    updateRecentConversations(rc);

                } else if (type.equals("delete_message")) {
                    deleteOneConversation(rc);
                } else if (type.equals("update_last_message")) {
                    updateLastMessage(rc);
                }

            }

            @Override
            public void onReceiveStatusBarNotify(Intent intent) {
            }
        };

        // Both listeners are removed together in unRegisterListener.
        CallFunc.getIns().addRecentCallListener(callListener);
        ImFunc.getIns().addRecentContactListener(chatListener);
    }


    /**
     * Removes the call and chat listeners; clear() calls this together with the other unregister
     * methods.
     */
    private void unRegisterListener() {
        CallFunc.getIns().removeRecentCallListener(callListener);
        ImFunc.getIns().removeRecentContactListener(chatListener);
    }

    /**
     * Reads the total unread count from ImFunc on the calling thread and sends it to the Handler
     * in arg1.
     */
    public void updateUnreadCount() {
        int count = ImFunc.getIns().getAllUnreadCount();
        sendUpdateCountMessage(count);
    }

    /**
     * A fresh Message is built on each call; the Handler receives what UPDATE_UNREAD_COUNT with
     * the count in arg1, for example arg1 = 3 when three messages are unread.
     */
    private void sendUpdateCountMessage(int count) {
        Message message = new Message();
        message.what = UPDATE_UNREAD_COUNT;
        message.arg1 = count;
        Logger.debug("eSpaceApp", "count=" + count);
        handler.sendMessage(message);
    }

    private void sendEmptyMessage(int msg) {
        handler.sendEmptyMessage(msg);
    }

    private void updateUIDisplay() {
        updateUIDisplay(false);
    }

    /**
     * With inThread true the unread count is computed later on the single worker thread, so the
     * CONVERSATION_MSG_OK sent below can reach the Handler before the count message does.
     */
    private void updateUIDisplay(boolean inThread) {
        if (inThread) {
            ThreadManager.getInstance().addToSingleThread(new Runnable() {
                @Override
                public void run() {
                    updateUnreadCount();
                }
            });
        } else {
            updateUnreadCount();
        }
        // CONVERSATION_MSG_OK is sent on both paths and tells the UI to read the list again.
        sendEmptyMessage(CONVERSATION_MSG_OK);
    }

    /**
     * A change in the local address book counts as the local half of the two signals that
     * updateConversations(int) waits for.
     */
    private void registerUpdateLocalContactListener() {
        localListener = new LocalContactFunc.UpdateLocalContactListener() {
            @Override
            public void onUpdateLocalContact() {
                updateConversations(TYPE_LOCAL_MATCH);
            }
        };
        LocalContactFunc.getIns().addLocalContactListener(localListener);
    }

    /**
     * true marks the contact-cache signal and may start a rematch; false only asks the UI to
     * redraw through CONVERSATION_MSG_UPDATE, without touching the list.
     */
    public void updateConversations(boolean isSync) {
        if (isSync) {
            updateConversations(TYPE_CONTACT_MATCH);
        } else {
            onStatusChanged();
        }
    }

    private void onStatusChanged() {
        sendEmptyMessage(CONVERSATION_MSG_UPDATE);
    }

    /**
     * Records which source has reported. For example, after a cache update only contactmatch is
     * true and nothing runs; once a local-contact update also arrives, both flags are true and
     * this and every later signal queue a rematch.
     */
    private void updateConversations(int type) {
        if (type == TYPE_CONTACT_MATCH) {
            contactmatch = true;
        } else if (type == TYPE_LOCAL_MATCH) {
            localmatch = true;
        }
        // The operation type passed on is never TYPE_ALL here, so this path always runs
        // matchPersonWithConversations and never reloads the list.
        if (localmatch && contactmatch) {
            initConversation(type);
        }
    }

    private void unRegisterUpdateLocalContactListener() {
        LocalContactFunc.getIns().removeLocalContactListener(localListener);
    }

    /**
     * Both additions to the contact cache and general cache updates go through
     * updateConversations(true).
     */
    private void registerCacheAddListener() {
        cacheListener = new ContactCacheListener() {

            @Override
            public void onUpdate() {
                updateConversations(true);
            }

            @Override
            public void onAdded(PersonalContact contact) {
                updateConversations(true);
            }
        };
        ContactCache.getIns().addEventListen(cacheListener);
    }

    private void unRegisterCacheListener() {
        ContactCache.getIns().removeEventListen(cacheListener);
    }

    /**
     * Detaches every listener registered in the constructor, so that no later event reaches this
     * instance through them.
     */
    public void clear() {
        unRegisterSipReceiver();
        unRegisterListener();
        unRegisterUpdateLocalContactListener();
        unRegisterCacheListener();
    }

    /**
     * Returns a new list each time, holding the same entity objects as the shared list.
     */
    public List<Object> getRencentConversationData(int pos) {
        Logger.debug("eSpaceApp", "type = " + pos);
        return getRecentConversations(pos);
    }

    /**
     * Copies the matching entries while holding the lock, so callers iterate a snapshot and never
     * the shared list itself.
     */
    private List<Object> getRecentConversations(int pos) {
        List<Object> objects = new ArrayList<>();
        synchronized (conversations) {
            for (ConversationEntity o : conversations) {
                if (isThisConversation(pos, o)) {
                    objects.add(o);
                }
            }
            return objects;
        }
    }

    /**
     * Maps a tab position to a filter: 0 shows everything, 1 unread chats, 2 call logs plus the
     * ongoing call, 3 entries with call type "2", 4 department notifications; any other position
     * matches nothing.
     */
    private boolean isThisConversation(int pos, ConversationEntity con) {
        boolean match = false;
        switch (pos) {
            case 0:
                // When the user has IM and presence ability every entry matches; without it, chat
                // sessions are hidden and all other entries still show.
                match = SelfDataHandler.getIns().getSelfData().isHaveImAndPresenceAbility() || !isChatLog(con);
                break;
            case 1:
                match = isUnReadChatLog(con);
                break;
            case 2:
                match = isCallLog(con) || isCalling(con);
                break;
            case 3:
                match = isMissCallLog(con);
                break;
            case 4:
                match = isDepartMentNotification(con);
                break;
            default:
                break;
        }
        return match;
    }

    /**
     * TYPE_ALL loads and sorts the stored data, which in this class happens only from the
     * constructor; any other type re-resolves names on entries already in the list.
     */
    private void initConversation(final int operationType) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (TYPE_ALL == operationType) {
                    initRecentConversation();
                } else {
                    matchPersonWithConversations();
                }
                updateUIDisplay();

            }
        };
        ThreadManager.getInstance().addToSingleThread(runnable);
    }

    /**
     * Moves an entity to the top, or directly under the ongoing-call row; entries with a null end
     * time are ignored.
     */
    private void addRecentConversations(final ConversationEntity entity) {
        if (entity == null || entity.getEndTime() == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RecentTalkingData data = getTalkingData();
                synchronized (conversations) {
                    // The removal relies on equals, so an entity that is already listed is taken
                    // out and reinserted rather than duplicated. For example, the list [talking,
                    // A, B] plus a new C gives [talking, C, A, B], and plus A gives [talking, A,
                    // B].
                    conversations.remove(entity);
                    // an ongoing call stays at the top of the list
                    conversations.add(data == null ? 0 : 1, entity);
                }
                updateUIDisplay();
            }
        };
        ThreadManager.getInstance().addToSingleThread(runnable);
    }

    /**
     * Runs on the caller's thread, unlike most edits. Chat sessions get their unread count set to
     * zero and notifications are marked read; any other entity type only triggers the UI refresh.
     */
    private void updateRecentConversations(ConversationEntity entity) {
        if (entity instanceof RecentChatContact) {
            updateRecentContact((RecentChatContact) entity);
        } else if (entity instanceof DepartMentNotification) {
            updateDepartMentNotification(entity);
        }
        // inThread true moves the unread-count query onto the worker thread.
        updateUIDisplay(true);
    }

    /**
     * Changes the duration of the existing row in place and sends CONVERSATION_MSG_UPDATE, because
     * the list order and size stay the same.
     */
    private void updateRecentTalkingData() {
        RecentTalkingData data = getTalkingData();
        if (data != null) {
            data.setDurationTime(VoipFunc.getIns().getTalkingTime());
            sendEmptyMessage(CONVERSATION_MSG_UPDATE);
        }
    }

    /**
     * No message is sent when there is no ongoing-call row at index 0.
     */
    private void deleteRecentTalkingData() {
        RecentTalkingData data = getTalkingData();
        if (data != null) {
            synchronized (conversations) {
                conversations.remove(data);
            }
            sendEmptyMessage(CONVERSATION_MSG_OK);
        }
    }

    /**
     * Matches on record id, so every listed notification with that id is marked read, not only the
     * instance that was passed in.
     */
    private void updateDepartMentNotification(ConversationEntity entity) {
        synchronized (conversations) {
            for (Object o : conversations) {
                if (o instanceof DepartMentNotification && entity instanceof DepartMentNotification) {
                    long id = ((DepartMentNotification) o).getRecordId();
                    if (id == ((DepartMentNotification) entity).getRecordId()) {
                        Logger.debug("eSpaceApp", "recordId=" + ((DepartMentNotification) o).getRecordId());
                        ((DepartMentNotification) o).setIsRead(1);
                    }
                }
            }
        }
    }

    /**
     * Uses equals to find the session, so a separate but equal object passed in still clears the
     * unread count of the listed instance.
     */
    private void updateRecentContact(RecentChatContact entity) {
        synchronized (conversations) {
            for (Object o : conversations) {
                if (o instanceof RecentChatContact) {
                    if (o.equals(entity)) {
                        ((RecentChatContact) o).setUnReadMsgsCount(0);
                    }
                }
            }
        }
    }

    /**
     * Removes the entry from the list on the worker thread and then deletes it from the store that
     * owns its type; an object that is not in the list still gets the store cleanup.
     */
    public void deleteOneConversation(final ConversationEntity object) {
        if (object == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (conversations) {
                    if (conversations.contains(object)) {
                        conversations.remove(object);
                        Logger.debug("eSpaceApp", "callLog->" + object + "removed");
                    }
                }
                // The instanceof branches decide which backing store is cleaned; any other entity
                // type is only removed from the list.
                if (object instanceof RecentCallContact) {
                    RecentCallContact callLog = (RecentCallContact) object;
                    CallFunc.getIns().delRecentContact(callLog);
                } else if (object instanceof RecentChatContact) {
                    RecentChatContact msgLog = (RecentChatContact) object;
                    ImFunc.getIns().delRecentContact(msgLog);
                    ImFunc.getIns().deleteDraft(msgLog.getContactAccount());
                    ImFunc.getIns().updateUnReadMessage(msgLog.getContactAccount(),msgLog.getType());
                    ImFunc.getIns().removeNotifyMsg(msgLog.getContactAccount());
                    String account = msgLog.getContactAccount();
                    ImFunc.getIns().updateCacheRecentChatters(account);
                } else if (object instanceof DepartMentNotification) {

                    DepartMentNotification notification = (DepartMentNotification) object;
                    ImFunc.getIns().delRecentDepartNotification(notification.getRecordId());
                    Logger.debug("eSpaceApp", "Id=" + notification.getRecordId());
                    ImFunc.getIns().removeDepartNotice(notification);
                }
                updateUIDisplay();
            }

        };
        ThreadManager.getInstance().addToSingleThread(runnable);

    }

    /**
     * Clears the data behind one tab, using the same positions as isThisConversation; the whole
     * operation runs on the worker thread and then refreshes the UI.
     */
    public void clearConversations(final int pos) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("eSpaceApp", "mCurLabel == " + pos);
                switch (pos) {
                    case 0:
                        clearAllConversations();
                        break;
                    case 1:
                        clearImLogs();
                        break;
                    case 2:
                        clearCallLogs();
                        break;
                    case 3:
                        clearMissedCallLogs();
                        break;
                    case 4:
                        clearDepartmentNoticeLogs();
                        break;
                    default:
                        break;
                }
                updateUIDisplay();
            }
        };
        ThreadManager.getInstance().addToSingleThread(runnable);

    }

    /**
     * Empties the list and every backing store.
     */
    private void clearAllConversations() {
        // This step has to run before the list is cleared, because it finds unread chats by
        // walking the list; after the clear no unread count would be reset in ImFunc.
        updateMessage(false);

        synchronized (conversations) {
            conversations.clear();
        }

        // Passing null or -1 to these ImFunc calls is how this code asks for every record of each
        // kind to be removed.
        CallFunc.getIns().delAllRecentContact();
        ImFunc.getIns().delRecentContact(null);
        ImFunc.getIns().delRecentDepartNotification(-1L);
        ImFunc.getIns().removeDepartNotice(null);
        ImFunc.getIns().removeNotifyMsg(null);
        ImFunc.getIns().removeGroupMessageNotice(null);
        ImFunc.getIns().deleteDraft(null);
    }

    /**
     * Removes the call entries from the list and then all call logs from CallFunc.
     */
    private void clearCallLogs() {
        clearConversation(RecentCallContact.class);
        CallFunc.getIns().delAllRecentContact();
    }

    private void clearMissedCallLogs() {
        clearMissedCall();
    }

    /**
     * Tab 1 lists only unread chats, so clearing it removes those sessions and resets their unread
     * state, while chats already read stay in the list.
     */
    private void clearImLogs() {
        // true makes updateMessage delete each unread session as well as reset its count.
        updateMessage(true);
        ImFunc.getIns().updateCacheRecentChatters();
        ImFunc.getIns().removeNotifyMsg(null);
        ImFunc.getIns().removeGroupMessageNotice(null);
        ImFunc.getIns().deleteDraft(null);
    }

    /**
     * Removes entries by comparing each entry's runtime class against the given class through
     * isAssignableFrom, using an iterator so removal during the walk is allowed.
     */
    private void clearConversation(Class<?> mClass) {
        synchronized (conversations) {
            Iterator<ConversationEntity> it = conversations.iterator();
            ConversationEntity obj;
            while (it.hasNext()) {
                obj = it.next();
                if (obj.getClass().isAssignableFrom(mClass)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Removes every call log whose call type equals "2" from both the list and CallFunc, one
     * record at a time.
     */
    private void clearMissedCall() {
        synchronized (conversations) {
            Iterator<ConversationEntity> it = conversations.iterator();
            ConversationEntity obj;
            while (it.hasNext()) {
                obj = it.next();
                if (obj instanceof RecentCallContact && ((RecentCallContact) obj).getCallType().equals("2")) {
                    it.remove();
                    // Each log is deleted by itself here, so call logs of other types remain in
                    // CallFunc.
                    CallFunc.getIns().delRecentContact((RecentCallContact) obj);
                }
            }
        }
    }

    /**
     * Removes notifications from the list and then asks ImFunc to drop all stored department
     * notices.
     */
    private void clearDepartmentNoticeLogs() {
        clearConversation(DepartMentNotification.class);
        ImFunc.getIns().removeDepartNotice(null);
        ImFunc.getIns().delRecentDepartNotification(-1L);

    }

    /**
     * Resets the unread count of each unread chat, both in the list and through ImFunc; with
     * isAllUnread true those sessions are also removed from the list and the store.
     */
    private void updateMessage(boolean isAllUnread) {
        synchronized (conversations) {
            Iterator<ConversationEntity> it = conversations.iterator();
            ConversationEntity obj;
            while (it.hasNext()) {
                obj = it.next();
                if (isUnReadChatLog(obj)) {
                    RecentChatContact chatContact = (RecentChatContact) obj;
                    chatContact.setUnReadMsgsCount(0);
                    ImFunc.getIns().updateUnReadMessage(chatContact.getContactAccount(), chatContact.getType());

                    // Iterator removal keeps the walk valid while entries are deleted from the
                    // list.
                    if (isAllUnread) {
                        it.remove();
                        ImFunc.getIns().delRecentContact(chatContact);

                    }
                }
            }
        }
    }

    /**
     * A call log with a key is resolved by the type its key belongs to; a log without a key is
     * looked up by its phone number.
     */
    private void matchPersonWithCallLog(RecentCallContact o) {
        if (o != null) {
            if (!StringUtil.isStringEmpty(o.getKey())) {
                processMatchedCallLog(o);
            } else {
                processUnMatchedCallLog(o);
            }
        }
    }

    /**
     * Refreshes names for a keyed call log. Type 1 keys are account lookups, type 2 keys are
     * contact-id lookups, and type 3 keys are local address-book ids.
     */
    private void processMatchedCallLog(RecentCallContact o) {
        PersonalContact pc;
        // An unknown account is added to the cache as a placeholder contact with the logged name,
        // and the call log itself is left as it is.
        if (o.getType() == 1) {
            pc = ContactCache.getIns().getContactByAccount(o.getKey());
            if (pc == null) {
                pc = new PersonalContact();
                pc.setName(o.getName());
                pc.seteSpaceNumber(o.getKey());
                ContactCache.getIns().add(pc);
            }
        } else if (o.getType() == 2) {
            pc = ContactCache.getIns().getContactByID(o.getKey());
            if (pc != null) {
                updateCallName(o, pc, true);
            }

        } else if (o.getType() == 3) {
            // The key has to be a numeric string here, because parseInt throws for anything else.
            LocalContact lc = LocalContactFunc.getIns()
                    .getLocalContact(Integer.parseInt(o.getKey()));
            String name = o.getName();
            if (LocalStringUtil.isMatch(lc, o.getCallNumber())) {
                o.setName(lc.getName());
            } else {
                o.setName(o.getCallNumber());
            }
            // The database write runs only when the name actually changed. For example, a contact
            // renamed from "Li" to "Li Wei" is saved, while an unchanged name is not.
            if (!StringUtil.isStringEmpty(o.getName()) && !o.getName().equals(name)) {
                updateName(o);
            }
        }
    }

    /**
     * Tries the contact cache first and the local address book second; a log that neither of them
     * knows is left as it is.
     */
    private void processUnMatchedCallLog(RecentCallContact o) {

        PersonalContact pc = ContactCache.getIns().getContactByNumber(o.getCallNumber());
        if (pc != null) {
            updateCallName(o, pc, false);
        } else {
            LocalContact lc = LocalContactFunc.getIns().getLocalContactByNumber(
                    o.getCallNumber());
            if (lc != null) {
                // The old key and type are captured before they are overwritten, so the DAO can
                // find the stored row by its previous identity.
                People people = new People(o.getKey(), o.getType());
                o.setKey(Integer.toString(lc.getContactId()));
                o.setType(3);
                o.setName(lc.getName());
                updateKeyAndType(o, people);

            }
        }
    }

    /**
     * The name write goes to the fixed pool; the in-memory entry has already been changed by the
     * caller.
     */
    private void updateName(final RecentCallContact callLog) {

        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                RecentCallContactDao.updateName(callLog);
            }
        });
    }

    /**
     * people holds the old key and type, and callLog holds the new ones.
     */
    private void updateKeyAndType(final RecentCallContact callLog, final People people) {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                RecentCallContactDao.updateKeyAndType(people, callLog);
            }
        });
    }

    /**
     * Sets the display name, then re-keys the log: to type 1 with the contact's number when it has
     * one, or to type 2 with the contact id otherwise.
     */
    private void updateCallName(RecentCallContact o, PersonalContact pc, boolean onlyName) {
        o.setName(ContactUtil.getDisplayName(pc));
        String espaceNum = pc.geteSpaceNumber();
        // The identity before the change, kept for the key-and-type update that finds the old row.
        People people = new People(o.getKey(), o.getType());
        if (!StringUtil.isStringEmpty(espaceNum)) {
            o.setType(1);
            o.setKey(espaceNum);
        } else {
            o.setKey(pc.getContactId());
            o.setType(2);

        }

        // onlyName chooses which DAO write runs; the in-memory key and type change in either case.
        if (onlyName) {
            updateName(o);
        } else {
            updateKeyAndType(o, people);
        }
    }

    /**
     * Runs on the worker thread while holding the list lock for the whole walk, so the per-entry
     * matching below cannot see the list change under it.
     */
    private void matchPersonWithConversations() {
        synchronized (conversations) {
            for (Object o : conversations) {
                if (o instanceof RecentCallContact) {
                    matchPersonWithCallLog((RecentCallContact) o);
                } else if (o instanceof RecentChatContact) {
                    matchPersonWithChatter((RecentChatContact) o);
                } else if (o instanceof DepartMentNotification) {
                    matchPersonWithDepartMent((DepartMentNotification) o);
                }
            }
        }
    }

    private void updateWhenImAbilityChange(PersonalContact person, RecentChatContact chatter) {
        // contact without IM ability: reset unread state and drop its notifications
        if (!ContactUtil.isHaveIMAbility(person)) {
            ImFunc.getIns().updateUnReadMessage(person.geteSpaceNumber(), 1);
            updateRecentContact(chatter);
            ImFunc.getIns().removeNotifyMsg(person.geteSpaceNumber());
        }
    }

    /**
     * Only type 1 chat sessions are matched; other types are only logged.
     */
    private void matchPersonWithChatter(final RecentChatContact o) {
        if (o != null) {
            if (o.getType() == 1) {
                Logger.debug("eSpaceApp", "new PersonalContact" + o.getNickName());
                PersonalContact person = ContactCache.getIns().getContactByAccount(
                        o.getContactAccount());
                // An unknown account is added to the cache as a contact built from the chat's
                // account and nickname.
                if (person == null) {
                    person = new PersonalContact();
                    person.seteSpaceNumber(o.getContactAccount());
                    person.setName(o.getNickName());
                    ContactCache.getIns().add(person);
                } else {
                    // A changed display name replaces the nickname in memory at once and is saved
                    // to the database on the pool.
                    String name = ContactUtil.getDisplayName(person, o.getNickName(), null);
                    if (!StringUtil.isStringEmpty(name) && !name.equals(o.getNickName())) {
                        o.setNickName(name);
                        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                RecentChatContactDao.updateContactName(o);
                            }
                        });
                    }
                    // Applies to known contacts only, since a placeholder created above is never
                    // checked for IM ability.
                    updateWhenImAbilityChange(person, o);
                }

            } else {
                Logger.debug("eSpaceApp", "wait empolder。。。");
            }
        }
    }

    /**
     * Works like matchPersonWithChatter for a notification's sender: it renames the notification
     * if the contact is known, or adds a placeholder contact if not.
     */
    private void matchPersonWithDepartMent(final DepartMentNotification notification) {
        if (notification != null) {
            PersonalContact person = ContactCache.getIns().getContactByAccount(
                    notification.geteSpaceNumber());
            if (person != null) {
                String name = ContactUtil.getDisplayName(person, notification.getNickName(), null);
                if (!StringUtil.isStringEmpty(name)
                        && !name.equals(notification.getNickName())) {
                    notification.setNickName(name);
                    ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            DepartNoticeDao.updateName(notification);
                        }
                    });
                }
            } else {
                person = new PersonalContact();
                person.seteSpaceNumber(notification.geteSpaceNumber());
                person.setName(notification.getNickName());
                ContactCache.getIns().add(person);
            }
        }

    }

    /**
     * Appends the stored call logs, chats and notifications without clearing the list first, then
     * sorts them newest first under the same lock.
     */
    private void initRecentConversation() {
        List<RecentCallContact> callLogs = CallFunc.getIns().getRecentContact();
        List<RecentChatContact> messages = ImFunc
                .getIns().getRecentContacts();
        List<DepartMentNotification> notifications = ImFunc.getIns()
                .getRecentNotifications();

        synchronized (conversations) {
        // A null or empty source is skipped, so any one of the three stores may be missing.
        if (callLogs != null && !callLogs.isEmpty()) {
            conversations.addAll(callLogs);
        }

        if (messages != null && !messages.isEmpty()) {
            conversations.addAll(messages);
        }
        if (notifications != null && !notifications.isEmpty()) {
            conversations.addAll(notifications);
        }
        // newest first
        Collections.sort(conversations, new Comparator<Object>() {

            @Override
            public int compare(Object object1, Object object2) {
                // Orders by descending time. For example, a call started at 1000 ms and a chat
                // ending at 2000 ms give o2 - o1 > 0 and a result of 1, so the chat is placed
                // first.
                long o1 = getTime(object1);
                long o2 = getTime(object2);
                return (o2 - o1 > 0) ? 1 : ((o2 - o1 < 0) ? -1 : 0);
            }

            // Call logs sort by start time and every other entity by end time; a null time here
            // would throw during the sort.
            private long getTime(Object o) {
                long time;
                ConversationEntity entity = (ConversationEntity) o;
                if (o instanceof RecentCallContact) {
                    RecentCallContact call = (RecentCallContact) o;
                    time = (call).getStartTime().getTime();
                } else {
                    time = entity.getEndTime().getTime();
                }
                return time;
            }

        });
        }
    }

    /**
     * The entry found by equals is cast to a chat session, so only chat sessions should arrive
     * here; the refresh is queued only when the session is listed.
     */
    private void removeAttachedMessage(ConversationEntity rc) {
        synchronized (conversations) {
            int index = conversations.indexOf(rc);
            if (-1 != index) {
                ((RecentChatContact) conversations.get(index)).setLastMsgBody("");
                updateUIDisplay(true);
            }
        }
    }

    private boolean isCalling(ConversationEntity con) {
        return con instanceof RecentTalkingData;
    }

    private boolean isCallLog(ConversationEntity con) {
        return con instanceof RecentCallContact;
    }

    /**
     * A call log counts as a missed-call entry when its call type is the string "2".
     */
    private boolean isMissCallLog(ConversationEntity con) {
        if (isCallLog(con)) {
            RecentCallContact callContact = (RecentCallContact) con;
            if ("2".equals(callContact.getCallType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts a chat session only when it has at least one unread message; a count of 0 or less
     * does not match.
     */
    private boolean isUnReadChatLog(ConversationEntity con) {
        return isChatLog(con) && ((RecentChatContact) con).getUnReadMsgsCount() > 0;
    }

    private boolean isChatLog(ConversationEntity con) {
        return con instanceof RecentChatContact;
    }

    private boolean isDepartMentNotification(ConversationEntity con) {
        return con instanceof DepartMentNotification;
    }

    /**
     * Keeps the session where it is in the list but swaps in the new instance, so the last message
     * body shown comes from the entity just received.
     */
    private void updateLastMessage(final ConversationEntity entity) {
        if (entity == null || entity.getEndTime() == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (conversations) {
                    int index = conversations.indexOf(entity);
                    if (index != -1) {
                        // The remove by equals takes out the old instance, and the insert puts the
                        // new one at the same index, so the order stays unchanged.
                        conversations.remove(entity);
                        conversations.add(index, entity);
                        Logger.debug("eSpaceApp",
                                "LastMsgBody=" + ((RecentChatContact) entity).getLastMsgBody());
                    }
                }
                updateUIDisplay();
            }
        };
        ThreadManager.getInstance().addToSingleThread(runnable);
    }

    /**
     * Checks index 0 only, relying on the insertion rule in addRecentConversations that keeps the
     * ongoing call at the top; an empty list gives null.
     */
    private RecentTalkingData getTalkingData() {
        RecentTalkingData data;
        synchronized (conversations) {
            if (conversations.isEmpty()) {
                data = null;
            } else {
                ConversationEntity entity = conversations.get(0);
                // A different entity at index 0 means there is no ongoing call.
                if (entity instanceof RecentTalkingData) {
                    data = (RecentTalkingData) entity;
                } else {
                    data = null;
                }
            }
        }
        return data;
    }


}
