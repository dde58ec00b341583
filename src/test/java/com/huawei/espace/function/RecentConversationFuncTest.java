/*
 * Drives the RecentConversationFunc singleton through the app's receive path, pinning, read marks
 * and an open chat, then reads the ordered list from its cache. reload clears the in-memory list
 * and rebuilds it from the database, so each test checks both the live state and the stored state.
 * setUp sets the signed-in account, opens that account's database, and clears ImFunc and the
 * recent list, so no test sees another's chats. Every delivery idles the main looper, so work the
 * handlers post there is done before any assert.
 */
package com.huawei.espace.function;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.huawei.common.CommonVariables;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.Message;
import com.huawei.data.entity.ConversationEntity;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.entity.RecentChatter;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.module.InstantMessage;
import com.huawei.module.publicaccount.PublicAccountFunc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * How the recent list orders and counts the conversations as messages come in through the receive
 * path, and as chats are pinned, opened and read; checked against the app's database as well.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentConversationFuncTest {
    /**
     * Messages addressed to this account count as received; messages from it count as sent from
     * another terminal.
     */
    private static final String SELF = "me";

    /**
     * A message's time is T0 + second * 1000, so a larger second sorts its chat higher.
     */
    private static final long T0 = 1_600_000_000_000L;

    /**
     * The same object in every test, which is why setUp calls clearData.
     */
    private final RecentConversationFunc recent = RecentConversationFunc.getIns();

    /**
     * JUnit makes a new instance per test, so ids start again at "1" in each test.
     */
    private int lastId;

    @Before
    public void setUp() {
        CommonVariables.getIns().setUserAccount(SELF);
        CommonVariables.getIns().setFirstLogin(false);
        DbVindicate.getIns().openDatabase(SELF);
        ImFunc.getIns().clear();
        recent.clearData();
    }

    @Test
    public void receivedMessageCountsAndPutsItsChatFirst() {
        // bob's one message at second 3 is later than alice's two, so bob comes first with 1 and
        // alice follows with 2.
        receive("alice", 1);
        receive("alice", 2);
        receive("bob", 3);
        assertList("bob:1", "alice:2");

        receive("alice", 4);
        assertList("alice:3", "bob:1");
        // 4 is alice's 3 plus bob's 1.
        assertEquals(4, recent.getAllUnreadCount());

        // the same message again, and one that the user sent from another terminal, add nothing
        chatMessage(String.valueOf(lastId), "alice", SELF, 5);
        // carol's chat is listed first because second 6 is the latest, with 0 unread since the
        // message is the user's own.
        chatMessage("own", SELF, "carol", 6);
        assertList("carol:0", "alice:3", "bob:1");
        assertEquals(4, recent.getAllUnreadCount());

        // The same order and counts after rebuilding from the database show they were stored.
        reload();
        assertList("carol:0", "alice:3", "bob:1");
    }

    @Test
    public void pinnedChatStaysFirst() {
        receive("alice", 1);
        receive("bob", 2);
        // alice stays above carol although carol's message at second 3 is later than alice's at
        // second 1; the order also survives reload.
        recent.setChatToTop("alice", 1, true);
        receive("carol", 3);
        assertList("alice:1", "carol:1", "bob:1");

        reload();
        assertList("alice:1", "carol:1", "bob:1");

        // Once unpinned, alice falls back to time order and comes last, since her second 1 is the
        // oldest.
        recent.setChatToTop("alice", 1, false);
        assertList("carol:1", "bob:1", "alice:1");
    }

    @Test
    public void pinnedChatWithoutTimeSortsAfterPinnedChatsWithTime() {
        receive("alice", 1);
        recent.setChatToTop("alice", 1, true);
        // carol has no message and is pinned. She sorts after the pinned alice, who has a time,
        // but before the unpinned bob, whose message is newer.
        RecentChatContact carol = new RecentChatContact("carol", 1, null);
        carol.setTop(true);
        recent.addConversation(carol);
        receive("bob", 2);
        assertList("alice:1", "carol:0", "bob:1");
    }

    @Test
    public void openingOrMarkingChatReadClearsItsCount() {
        receive("alice", 1);
        receive("alice", 2);
        receive("bob", 3);

        // Marking read clears alice's 2; marking unread gives her 1, not 2.
        recent.setChatRead("alice", 1, true);
        assertList("bob:1", "alice:0");
        recent.setChatRead("alice", 1, false);
        assertList("bob:1", "alice:1");

        // while bob's chat is open his messages arrive read
        ImFunc.getIns().beginChat(new RecentChatter("bob", 1));
        // Waits up to five seconds for bob's count to reach 0, so the open chat is in effect
        // before his next message comes.
        waitForCount("bob", 0);
        receive("bob", 4);
        receive("alice", 5);
        // alice's 1 from "mark unread" plus the new message makes 2; bob stays at 0 while his chat
        // is open.
        assertList("alice:2", "bob:0");

        ImFunc.getIns().closeChat();
        // After the chat closes, bob counts again and is first with second 6.
        receive("bob", 6);
        assertList("bob:1", "alice:2");

        // the database holds what was read: only "mark unread" is gone
        reload();
        // alice's stored count is 0 plus the message at second 5, that is 1; the total is 1 + 1 =
        // 2.
        assertList("bob:1", "alice:1");
        assertEquals(2, recent.getAllUnreadCount());
    }

    @Test
    public void totalUnreadAddsChatsGroupsAndUnreadNoticesNotPublicAccounts() {
        receive("alice", 1);
        // Two messages from the same group give one entry, g1, with 2, whatever the senders.
        groupMessage("g1", "bob", 2);
        groupMessage("g1", "carol", 3);
        // Both notices are written straight to the database. Both are listed, but only the unread
        // one counts.
        long unreadNotice = addNotice("dept", DepartmentNotice.UNREAD, 4);
        addNotice("dept", DepartmentNotice.READ, 5);

        reload();
        assertList("g1:2", "alice:1");
        assertEquals(2, countNotices());
        // 4 is alice's 1, g1's 2 and the one unread notice.
        assertEquals(4, recent.getAllUnreadCount());

        // a public account's message shows on its entrance only
        PublicAccountFunc.onReceiveMessage(new PublicAccountMsg("news"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, publicEntranceUnread());
        assertEquals(4, recent.getAllUnreadCount());

        // The notice carries only the row id returned by addNotice. Updating it marks it read,
        // which drops the total to 3; the reload shows the change was stored.
        DepartmentNotice notice = new DepartmentNotice();
        notice.setRecordId(unreadNotice);
        ImFunc.getIns().updateDepartMentNotice(notice);
        assertEquals(3, recent.getAllUnreadCount());

        reload();
        assertEquals(3, recent.getAllUnreadCount());
    }

    private void receive(String from, int second) {
        // Pre-increment, so the first id is "1" and lastId always holds the last id used.
        chatMessage(String.valueOf(++lastId), from, SELF, second);
    }

    /**
     * Static and given the id, so a test can deliver an id again or send as SELF.
     */
    private static void chatMessage(String id, String from, String to, int second) {
        Message message = new Message("text " + id);
        message.setType(Message.TYPE_CHAT);
        message.setMessageId(id);
        message.setFrom(from);
        message.setTo(to);
        message.setDateTime(new Date(T0 + second * 1000L));
        deliver(message);
    }

    private void groupMessage(String groupId, String from, int second) {
        Message message = new Message("text");
        message.setType(Message.TYPE_GROUPCHAT);
        message.setGroupType(0);
        message.setMessageId(String.valueOf(++lastId));
        // as the server passes it on: from the group, with its sender
        message.setFrom(groupId);
        message.setTo(SELF);
        message.setJid(from);
        message.setDateTime(new Date(T0 + second * 1000L));
        deliver(message);
    }

    /**
     * The way the message handlers hand a message of the server on.
     */
    private static void deliver(Message message) {
        // Together with idling the looper, this makes delivery synchronous for the caller.
        InstantMessage.getInstance().onIncomingMessage(message);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A department notice as an earlier version left it in the database.
     */
    private static long addNotice(String from, int status, int second) {
        // The text columns are stored through DbEncryptionHelper, as the app stores them, and the
        // time is plain milliseconds. The returned row id serves as the notice's record id at 350.
        ContentValues values = new ContentValues();
        values.put("fromid", DbEncryptionHelper.encrypt(from));
        values.put("title", DbEncryptionHelper.encrypt("title"));
        values.put("content", DbEncryptionHelper.encrypt("content"));
        values.put("utctime", T0 + second * 1000L);
        values.put("status", status);
        return DbVindicate.getIns().getDb().insert("deptimrecord", null, values);
    }

    private void reload() {
        recent.clearData();
        recent.loadRecentFromDb();
    }

    /**
     * Finds the recent entry of type 257 and returns its unread count, or -1 when there is none,
     * so the assert shows that case plainly.
     */
    private int publicEntranceUnread() {
        for (ConversationEntity entity : recent.getAllRecent()) {
            if (entity instanceof RecentChatContact && ((RecentChatContact) entity).getType() == 257) {
                return ((RecentChatContact) entity).getUnReadMsgsCount();
            }
        }
        return -1;
    }

    private int countNotices() {
        int count = 0;
        for (ConversationEntity entity : recent.getAllRecent()) {
            if (entity instanceof DepartmentNotice) {
                count++;
            }
        }
        return count;
    }

    private void waitForCount(String account, int count) {
        // Polls every 10 ms for at most five seconds. The final assert reports the last value if
        // it never matched.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && unread(account) != count) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertEquals(count, unread(account));
    }

    private int unread(String account) {
        // Returns -1 when the account has no entry.
        for (RecentChatContact chat : recent.loadRecentFromCache()) {
            if (account.equals(chat.getContactAccount())) {
                return chat.getUnReadMsgsCount();
            }
        }
        return -1;
    }

    /**
     * @param expected "account:unread" of each conversation, in the order of the list
     */
    private void assertList(String... expected) {
        // Builds "account:unread" strings in list order, so one assertEquals checks both the order
        // and the counts.
        List<String> actual = new ArrayList<>();
        for (RecentChatContact chat : recent.loadRecentFromCache()) {
            actual.add(chat.getContactAccount() + ":" + chat.getUnReadMsgsCount());
        }
        assertEquals(Arrays.asList(expected), actual);
    }
}
