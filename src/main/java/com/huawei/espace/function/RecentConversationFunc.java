package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.DepartNoticeDao;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.entity.ConversationEntity;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recent conversations: the chats (type 1 a person, 2 a group, 3 a discussion group, 4 the
 * welcome entry, 6 the other terminal), the conversations with public accounts (type 5) behind
 * their one entrance entry (type 257), and the department notices. Keeps each chat's count of
 * unread messages and tells the listeners after every change.
 */
public final class RecentConversationFunc implements RecentNotify, RecentReceiverCallback,
        PubNoReceiverCallback {
    private static final int TYPE_PUBLIC = 5;

    private static final int TYPE_PUBLIC_ENTRANCE = 257;

    private static final RecentConversationFunc INS = new RecentConversationFunc();

    private final Object lock = new Object();

    private final List<RecentChatContact> chats = new ArrayList<>();

    private final List<RecentChatContact> publics = new ArrayList<>();

    private final List<DepartmentNotice> notices = new ArrayList<>();

    private final List<OnRecentListener> listeners = new CopyOnWriteArrayList<>();

    private final List<OnPublicRecentListener> publicListeners = new CopyOnWriteArrayList<>();

    /**
     * Messages of public accounts that came after the entrance was last opened.
     */
    private int publicEntranceUnread;

    /**
     * The public account whose chat is open, null for none.
     */
    private String curPublicChatAccount;

    private RecentConversationFunc() {
        LocalBroadcast.getIns().registerBroadcast(new RecentReceiverImpl(this), RecentReceiverImpl.actions);
        PublicAccountFunc.getIns().registerBroadcast(new PubNoReceiverImpl(this), PubNoReceiverImpl.actions);
    }

    public static RecentConversationFunc getIns() {
        return INS;
    }

    /**
     * @return a conversation that is not kept in the list
     */
    public static RecentChatContact make(String account, int type, String nickname) {
        return new RecentChatContact(account, type, nickname);
    }

    public void addRecentConversationListener(OnRecentListener listener) {
        listeners.add(listener);
    }

    public void removeRecentConversationListener(OnRecentListener listener) {
        listeners.remove(listener);
    }

    public void addRecentConversationListener(OnPublicRecentListener listener) {
        publicListeners.add(listener);
    }

    public void removeRecentConversationListener(OnPublicRecentListener listener) {
        publicListeners.remove(listener);
    }

    /**
     * Reads the conversations and notices back from the database and the public accounts' last
     * messages.
     */
    public void loadRecentFromDb() {
        List<RecentChatContact> stored = RecentChatContactDao.query();
        List<DepartmentNotice> storedNotices = DepartNoticeDao.getDepartmentNotices();
        synchronized (lock) {
            chats.clear();
            notices.clear();
            if (stored != null) {
                for (RecentChatContact chat : stored) {
                    chat.setInstantMsg(lastMessage(chat.getContactAccount(), chat.getType()));
                    chat.setUnReadMsgsCount(InstantMessageDao.getUnReadMsgCount(chat.getContactAccount(),
                            chat.getType()));
                    chats.add(chat);
                }
            }
            if (storedNotices != null) {
                notices.addAll(storedNotices);
            }
        }
        updateAllRecentOfPublic();
    }

    /**
     * Forgets what was loaded (the user signs out).
     */
    public void clearData() {
        synchronized (lock) {
            chats.clear();
            publics.clear();
            notices.clear();
            publicEntranceUnread = 0;
            curPublicChatAccount = null;
        }
    }

    /**
     * Removes every conversation of the recent list, in the database too.
     */
    public void clearAllRecentRecords() {
        RecentChatContactDao.deleteAll();
        synchronized (lock) {
            chats.clear();
        }
        notifyAll(OnRecentListener.RECENT_ALL);
    }

    /**
     * @return the chats, the public account entrance (when there are public conversations) and
     *         the department notices, unsorted
     */
    public List<ConversationEntity> getAllRecent() {
        List<ConversationEntity> all = new ArrayList<>();
        synchronized (lock) {
            all.addAll(chats);
            RecentChatContact entrance = makePublicEntrance();
            if (entrance != null) {
                all.add(entrance);
            }
            all.addAll(notices);
        }
        return all;
    }

    /**
     * @return the chats and the public conversations, pinned first, then latest first
     */
    public List<RecentChatContact> loadRecentFromCache() {
        List<RecentChatContact> all = new ArrayList<>();
        synchronized (lock) {
            all.addAll(chats);
            all.addAll(publics);
        }
        Collections.sort(all, new RecentComparator<RecentChatContact>());
        return all;
    }

    /**
     * @return the conversations with public accounts, pinned first, then latest first
     */
    public List<RecentChatContact> getAllRecentOfPublic() {
        List<RecentChatContact> all;
        synchronized (lock) {
            all = new ArrayList<>(publics);
        }
        Collections.sort(all, new RecentComparator<RecentChatContact>());
        return all;
    }

    /**
     * @return the unread messages of the chats plus the unread department notices
     */
    public int getAllUnreadCount() {
        int count = 0;
        synchronized (lock) {
            for (RecentChatContact chat : chats) {
                count += Math.max(chat.getUnReadMsgsCount(), 0);
            }
            for (DepartmentNotice notice : notices) {
                if (notice.getIsRead() != DepartmentNotice.READ) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Adds the conversation, or puts it in place of the one with the same account and type.
     */
    public void addConversation(RecentChatContact contact) {
        if (contact == null) {
            return;
        }
        synchronized (lock) {
            chats.remove(contact);
            chats.add(contact);
        }
        notifyAll(OnRecentListener.RECENT_ADD, contact);
    }

    /**
     * Starts the conversation of a discussion group that was just made, stored with the time now.
     */
    public RecentChatContact setDiscussionChatContact(String groupId, int type, String groupName) {
        RecentChatContact contact = findOrCreate(groupId, type, groupName);
        if (!TextUtils.isEmpty(groupName)) {
            contact.setNickname(groupName);
        }
        contact.setEndTime(System.currentTimeMillis());
        RecentChatContactDao.replace(contact);
        addConversation(contact);
        return contact;
    }

    /**
     * Reads the conversation of account again (its name, its pin) and tells the listeners.
     */
    public void notifyRecentContact(String action, String account, int type, String nickname) {
        RecentChatContact contact = find(account, type);
        if (contact == null) {
            return;
        }
        RecentChatContact stored = RecentChatContactDao.getContact(account, type);
        if (stored != null) {
            contact.setTop(stored.isTop());
            contact.setNickname(stored.getNickname());
        }
        if (nickname != null) {
            contact.setNickname(nickname);
        }
        notifyAll(action, contact);
    }

    public void setChatToTop(String account, int type, boolean top) {
        RecentChatContact contact = find(account, type);
        if (contact == null) {
            return;
        }
        contact.setTop(top);
        RecentChatContactDao.replace(contact);
        notifyAll(OnRecentListener.RECENT_ALL, contact);
    }

    /**
     * Pins the entry of the other terminal; the choice is kept in the user's settings, which
     * MultiTerminalManager reads when it builds the entry again.
     */
    public void setMultiTerminalToTop(String account, int type, boolean top) {
        SelfDataHandler.getIns().getSelfData().setMultiTerminalTop(top);
        RecentChatContact contact = find(account, type);
        if (contact == null) {
            return;
        }
        contact.setTop(top);
        notifyAll(OnRecentListener.RECENT_ALL, contact);
    }

    /**
     * Marks a chat read (its messages too, here and on the server) or unread.
     */
    public void setChatRead(String account, int type, boolean read) {
        RecentChatContact contact = find(account, type);
        if (contact == null) {
            return;
        }
        if (read) {
            ImFunc.getIns().markChatRead(account, type);
            contact.setUnReadMsgsCount(0);
        } else {
            contact.setUnReadMsgsCount(1);
        }
        notifyAll(OnRecentListener.RECENT_ALL, contact);
    }

    /**
     * Removes a chat from the list and the database.
     */
    public void delRecentOfCommon(RecentChatContact contact) {
        if (contact == null) {
            return;
        }
        synchronized (lock) {
            chats.remove(contact);
        }
        RecentChatContactDao.delete(contact);
        notifyAll(OnRecentListener.RECENT_DEL, contact);
    }

    /**
     * Removes a department notice from the list and the database.
     */
    public void delRecentOfCommon(DepartmentNotice notice) {
        DepartNoticeDao.delete(notice.getRecordId());
        notifyDepartmentDelete(notice);
    }

    /**
     * Takes a department notice that was deleted out of the list.
     */
    public void notifyDepartmentDelete(DepartmentNotice notice) {
        if (notice == null) {
            return;
        }
        synchronized (lock) {
            for (int i = notices.size() - 1; i >= 0; i--) {
                if (notices.get(i).getRecordId() == notice.getRecordId()) {
                    notices.remove(i);
                }
            }
        }
        notifyAll(OnRecentListener.RECENT_DEL, notice);
    }

    /**
     * Marks a department notice of the list read.
     */
    void notifyDepartmentRead(DepartmentNotice notice) {
        synchronized (lock) {
            for (DepartmentNotice item : notices) {
                if (item.getRecordId() == notice.getRecordId()) {
                    item.setIsRead(DepartmentNotice.READ);
                }
            }
        }
        notifyAll(OnRecentListener.RECENT_ALL, notice);
    }

    /**
     * Puts a message that was sent or received (or a draft) at the head of the conversation with
     * account of type.
     *
     * @param unread whether the message adds one to the unread count
     */
    void onMessage(String account, int type, InstantMessage message, String nickname, boolean unread) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        RecentChatContact contact = findOrCreate(account, type, nickname);
        if (TextUtils.isEmpty(contact.getNickname())) {
            contact.setNickname(nickname);
        }
        contact.setInstantMsg(message);
        TimeStrategy.handle(contact, message);
        if (unread) {
            contact.setUnReadMsgsCount(contact.getUnReadMsgsCount() + 1);
        }
        RecentChatContactDao.replace(contact);
        if (message.getId() > 0) {
            contact.setMessageDaoId((int) message.getId());
            RecentChatContactDao.updateRecentMessageDaoId(contact, message.getId());
        }
        addConversation(contact);
    }

    /**
     * Shows the conversation's last stored message again (after a draft or a message was
     * deleted).
     */
    void refreshLastMessage(String account, int type) {
        RecentChatContact contact = find(account, type);
        if (contact == null) {
            return;
        }
        contact.setInstantMsg(lastMessage(account, type));
        notifyAll(OnRecentListener.RECENT_LAST, contact);
    }

    /**
     * Sets the unread count of a chat to none (its messages were read).
     */
    void clearUnread(String account, int type) {
        RecentChatContact contact = find(account, type);
        if (contact == null || contact.getUnReadMsgsCount() == 0) {
            return;
        }
        contact.setUnReadMsgsCount(0);
        notifyAll(OnRecentListener.RECENT_ALL, contact);
    }

    /**
     * Removes a chat from the list and the database by its account and type.
     */
    void delRecent(String account, int type) {
        RecentChatContact contact = find(account, type);
        delRecentOfCommon(contact != null ? contact : make(account, type, null));
    }

    @Override
    public void notifyOprMsgWithdraw(InstantMessage msg) {
        RecentChatContact contact = find(msg.getOppositeAccount(), msg.getMsgType());
        if (contact == null) {
            return;
        }
        InstantMessage last = contact.getInstantMsg();
        if (last != null && last.isSameMessageId(msg.getMessageId())) {
            contact.setInstantMsg(msg);
        }
        if (msg.isUnread() && contact.getUnReadMsgsCount() > 0) {
            contact.setUnReadMsgsCount(contact.getUnReadMsgsCount() - 1);
        }
        notifyAll(OnRecentListener.RECENT_LAST, contact);
    }

    @Override
    public void notifyOprMsgWithdraw(String account, int originalmessage_type) {
        refreshLastMessage(account, originalmessage_type);
    }

    @Override
    public void onConnectToServer() {
        notifyAll(OnRecentListener.RECENT_ALL);
    }

    /**
     * A conversation that the server keeps: its last message is already stored.
     */
    @Override
    public void onQueryRecentSessions(String account, int chatType, String nickName, boolean isPinTop,
            long timestamp) {
        RecentChatContact contact = findOrCreate(account, chatType, nickName);
        if (TextUtils.isEmpty(contact.getNickname())) {
            contact.setNickname(nickName);
        }
        if (isPinTop) {
            contact.setTop(true);
        }
        contact.setEndTime(timestamp);
        contact.setInstantMsg(lastMessage(account, chatType));
        contact.setUnReadMsgsCount(InstantMessageDao.getUnReadMsgCount(account, chatType));
        RecentChatContactDao.replace(contact);
        synchronized (lock) {
            chats.remove(contact);
            chats.add(contact);
        }
    }

    @Override
    public void onQueryRecentSessions() {
        notifyAll(OnRecentListener.RECENT_ALL);
    }

    @Override
    public void updateStateOfPublicRecent(PublicAccount acc, PublicAccountMsg msg) {
        synchronized (lock) {
            RecentChatContact contact = findPublic(acc.getAccount());
            if (contact == null || contact.getInstantMsg() == null || contact.getInstantMsg().getId() != msg.getId()) {
                return;
            }
            contact.setInstantMsg(new PubAccInstantMessage(msg));
        }
        notifyPublic();
    }

    /**
     * Makes the conversations with the public accounts again from their last stored messages.
     */
    @Override
    public void updateAllRecentOfPublic() {
        List<RecentChatContact> all = new ArrayList<>();
        for (PublicAccount acc : PublicAccountCache.getIns().getPublicAccounts()) {
            PublicAccountMsg last = PublicAccountMsgDao.queryLast(acc.getAccount());
            if (last != null) {
                RecentChatContact contact = make(acc.getAccount(), TYPE_PUBLIC, acc.getName());
                setPublicMessage(contact, last);
                all.add(contact);
            }
        }
        synchronized (lock) {
            publics.clear();
            publics.addAll(all);
        }
        notifyPublic();
    }

    /**
     * Puts a public account's message at the head of its conversation.
     *
     * @param msg null for none (the conversation only comes to the list)
     */
    @Override
    public void addRecentOfPublic(PublicAccount acc, PublicAccountMsg msg) {
        if (acc == null) {
            return;
        }
        synchronized (lock) {
            RecentChatContact contact = findPublic(acc.getAccount());
            if (contact == null) {
                contact = make(acc.getAccount(), TYPE_PUBLIC, acc.getName());
                publics.add(contact);
            }
            int before = contact.getUnReadMsgsCount();
            if (msg != null) {
                setPublicMessage(contact, msg);
            }
            if (acc.getAccount().equals(curPublicChatAccount)) {
                contact.setUnReadMsgsCount(0);
            }
            publicEntranceUnread += Math.max(contact.getUnReadMsgsCount() - before, 0);
        }
        notifyPublic();
    }

    @Override
    public void delRecentOfPublic(String account) {
        synchronized (lock) {
            RecentChatContact contact = findPublic(account);
            if (contact == null) {
                return;
            }
            publics.remove(contact);
        }
        notifyPublic();
    }

    public void delRecentOfPublic(RecentChatContact contact) {
        delRecentOfPublic(contact.getContactAccount());
    }

    public void delAllRecentOfPublic() {
        synchronized (lock) {
            publics.clear();
            publicEntranceUnread = 0;
        }
        notifyPublic();
    }

    /**
     * Reads the count of unread messages of a public account again (they were read).
     */
    public void updatePubicRecentUnread(String account) {
        synchronized (lock) {
            RecentChatContact contact = findPublic(account);
            if (contact == null) {
                return;
            }
            contact.setUnReadMsgsCount(PublicAccountMsgDao.queryUnreadCount(account));
        }
        notifyPublic();
    }

    /**
     * The history of a public account was cleared: its conversation keeps no message.
     */
    public void notifySubNo(String account, String name) {
        synchronized (lock) {
            RecentChatContact contact = findPublic(account);
            if (contact == null) {
                return;
            }
            contact.setNickname(name);
            contact.setInstantMsg(null);
            contact.setUnReadMsgsCount(0);
        }
        notifyPublic();
    }

    public void setCurPublicChatAccount(String account) {
        synchronized (lock) {
            curPublicChatAccount = account;
        }
    }

    /**
     * The public accounts' list was opened: the entrance shows no new message.
     */
    public void setPublicEntranceRead() {
        synchronized (lock) {
            if (publicEntranceUnread == 0) {
                return;
            }
            publicEntranceUnread = 0;
        }
        notifyAll(OnRecentListener.RECENT_ALL);
    }

    private void setPublicMessage(RecentChatContact contact, PublicAccountMsg msg) {
        PubAccInstantMessage im = new PubAccInstantMessage(msg);
        contact.setInstantMsg(im);
        contact.setEndTime(im.getTimestamp());
        contact.setUnReadMsgsCount(PublicAccountMsgDao.queryUnreadCount(contact.getContactAccount()));
    }

    /**
     * @return the entrance entry that stands for the public conversations: it shows the latest of
     *         them; null without any
     */
    private RecentChatContact makePublicEntrance() {
        RecentChatContact latest = null;
        for (RecentChatContact contact : publics) {
            if (latest == null || sortTime(contact) > sortTime(latest)) {
                latest = contact;
            }
        }
        if (latest == null) {
            return null;
        }
        RecentChatContact entrance = make(latest.getContactAccount(), TYPE_PUBLIC_ENTRANCE,
                latest.getNickname());
        entrance.setInstantMsg(latest.getInstantMsg());
        entrance.setEndTime(latest.getEndTime());
        entrance.setUnReadMsgsCount(publicEntranceUnread);
        return entrance;
    }

    private static long sortTime(RecentChatContact contact) {
        return contact.getEndTime() == null ? 0 : contact.getEndTime().getTime();
    }

    private RecentChatContact find(String account, int type) {
        if (account == null) {
            return null;
        }
        synchronized (lock) {
            for (RecentChatContact chat : chats) {
                if (account.equals(chat.getContactAccount()) && chat.getType() == type) {
                    return chat;
                }
            }
        }
        return null;
    }

    private RecentChatContact findPublic(String account) {
        for (RecentChatContact contact : publics) {
            if (contact.getContactAccount() != null && contact.getContactAccount().equals(account)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * @return the conversation in the list, else the stored one, else a new one
     */
    private RecentChatContact findOrCreate(String account, int type, String nickname) {
        RecentChatContact contact = find(account, type);
        if (contact == null) {
            contact = RecentChatContactDao.getContact(account, type);
        }
        return contact != null ? contact : make(account, type, nickname);
    }

    /**
     * @return the draft of a conversation, else its latest message; null for none
     */
    static InstantMessage lastMessage(String account, int type) {
        InstantMessage draft = InstantMessageDao.queryDraft(account, InstantMessage.TYPE_DRAFT, type);
        if (draft != null) {
            return draft;
        }
        List<InstantMessage> last = InstantMessageDao.queryRecordByTime(account, 1, type, -1L, 0L);
        return last == null || last.isEmpty() ? null : last.get(0);
    }

    private void notifyAll(String action, ConversationEntity... param) {
        Logger.debug("eSpaceApp", "recent#" + action);
        for (OnRecentListener listener : listeners) {
            listener.onUpdate(action, param);
        }
    }

    private void notifyPublic() {
        for (OnPublicRecentListener listener : publicListeners) {
            listener.onUpdate();
        }
        notifyAll(OnRecentListener.RECENT_ALL);
    }
}
