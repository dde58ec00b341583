package com.huawei.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.huawei.common.CommonVariables;
import com.huawei.dao.DbVindicate;
import com.huawei.data.Message;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.InstantMessageFactory;
import com.huawei.data.unifiedmessage.ResourcesParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * Chat messages in the signed-in user's database, made as the app makes them of what the server
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantMessageDaoTest
{
    /**
     * This account names the database, is the To of received messages, and must not appear in the
     * stored raw row.
     */
    private static final String ME = "alice";

    @Before
    public void openDatabase()
    {
        // The account is set before the database is opened, and both happen before every test, so
        // each test starts with this account's database open.
        CommonVariables.getIns().setUserAccount(ME);
        DbVindicate.getIns().openDatabase(ME);
    }

    @After
    public void closeDatabase()
    {
        DbVindicate.getIns().closeDb();
    }

    /**
     * Saves a message between two accounts (or to a group, chat type 2) and returns it.
     */
    private static InstantMessage save(String from, String to, String id, long time, String body, int chatType,
            int contentType)
    {
        Message m = new Message(body);
        m.setFrom(from);
        m.setTo(to);
        m.setMessageId(id);
        m.setContentType(contentType);
        m.setDateTime(new Date(time));
        // Chat type 1 is a one-to-one chat and 2 is a group chat. The factory fills the remaining
        // fields from the Message, as it does for server messages.
        InstantMessage im = InstantMessageFactory.createInstantMessage(m, chatType);
        // The insert assigns the row id. The tests read it back through getId and page from it.
        InstantMessageDao.insert(im, true);
        return im;
    }

    /**
     * A one-to-one text message: chat type 1, content type 0.
     */
    private static InstantMessage save(String from, String to, String id, long time, String body)
    {
        return save(from, to, id, time, body, 1, 0);
    }

    /**
     * A message that came from the server is saved and read back whole, and its text and
     * accounts are not kept in clear.
     */
    @Test
    public void receivedMessageReadsBack()
    {
        InstantMessage sent = save("bob", ME, "1001", 1000L, "See you at noon");
        assertTrue(sent.getId() > 0);

        InstantMessage read = InstantMessageDao.getImById(sent.getId());
        assertEquals("See you at noon", read.getContent());
        assertEquals("bob", read.getFromId());
        assertEquals(ME, read.getToId());
        assertEquals("1001", read.getMessageId());
        assertEquals(1000L, read.getTime());
        assertTrue(read.isUnread());
        // For a received message, the opposite account is the sender.
        assertEquals("bob", read.getOppositeAccount());

        // This reads the raw columns past the DAO's decoding, so the plain text must not show up
        // here.
        Cursor c = DbVindicate.getIns().getDb().rawQuery("select content, fromid, toid from imchathistory", null);
        try
        {
            assertTrue(c.moveToFirst());
            String row = c.getString(0) + c.getString(1) + c.getString(2);
            assertFalse(row, row.contains("noon") || row.contains("bob") || row.contains(ME));
        }
        finally
        {
            c.close();
        }
    }

    /**
     * The chat with an account shows the messages both ways, newest first (the message id orders
     * those of the same time), and none of other chats; paging on from a message gives the older
     * ones.
     */
    @Test
    public void chatListsBothWaysNewestFirst()
    {
        InstantMessage m1 = save("bob", ME, "1001", 1000L, "one");
        save(ME, "bob", "1002", 2000L, "two");
        // Two messages share time 3000. Message 1004 is saved before 1003, yet "four" lists first,
        // so the message id orders ties, not insert order.
        save("bob", ME, "1004", 3000L, "four");
        save("bob", ME, "1003", 3000L, "three");
        // Carol's message and bob's group message (chat type 2) must both stay out of bob's
        // one-to-one list.
        save("carol", ME, "1005", 4000L, "other chat");
        save("bob", "g1", "1006", 5000L, "in the group", 2, 0);

        // A start id of -1 lists from the newest message.
        List<InstantMessage> chat = InstantMessageDao.queryRecordByTime("bob", 10, 1, -1, 0);
        assertEquals(4, chat.size());
        assertEquals("four", chat.get(0).getContent());
        assertEquals("three", chat.get(1).getContent());
        assertEquals("two", chat.get(2).getContent());
        assertEquals("one", chat.get(3).getContent());

        // Paging from "three" with a count of 2 returns the two after it. The start message itself
        // is excluded.
        List<InstantMessage> older = InstantMessageDao.queryRecordByTime("bob", 2, 1, chat.get(1).getId(), 0);
        assertEquals(2, older.size());
        assertEquals("two", older.get(0).getContent());
        assertEquals("one", older.get(1).getContent());
        // When nothing is older, the result is null, not an empty list.
        assertNull(InstantMessageDao.queryRecordByTime("bob", 2, 1, m1.getId(), 0));
    }

    /**
     * The unread count of a chat counts the unread messages of that chat only; reading the chat
     * clears it, marks its voice messages unplayed rather than read, and leaves the other chats
     * unread.
     */
    @Test
    public void readingChatClearsItsUnreadCount()
    {
        save("bob", ME, "1001", 1000L, "one");
        save(ME, "bob", "1002", 2000L, "two");
        // Content type 1 with one um_begin/um_end resource is the voice message.
        InstantMessage voice = save("bob", ME, "1003", 3000L,
                "/:um_begin{voice.amr|Audio|2048|voice.amr|3|}/:um_end", 1, 1);
        save("carol", ME, "1004", 4000L, "other chat");
        save("bob", "g1", "1005", 5000L, "in the group", 2, 0);

        // Gives 2, for "one" and the voice message. "two" was sent by this account, so it is not
        // unread.
        assertEquals(2, InstantMessageDao.getUnReadMsgCount("bob", 1));
        // A group is counted by its group id with chat type 2.
        assertEquals(1, InstantMessageDao.getUnReadMsgCount("g1", 2));
        // 4 = bob's 2 + carol's 1 + the group's 1.
        assertEquals(4, InstantMessageDao.getUnreadCount());

        InstantMessageDao.transUnReadMsgs2Read("bob", null, 1);

        assertEquals(0, InstantMessageDao.getUnReadMsgCount("bob", 1));
        assertEquals(1, InstantMessageDao.getUnReadMsgCount("carol", 1));
        assertEquals(1, InstantMessageDao.getUnReadMsgCount("g1", 2));
        // The voice message gets status "0203", not the status the other read messages get.
        assertEquals("0203", InstantMessageDao.getImById(voice.getId()).getStatus());
        // 4 - bob's 2 = 2.
        assertEquals(2, InstantMessageDao.getUnreadCount());
    }

    /**
     * A message with two files, its resources read as ImFunc reads those of a received message,
     * is kept as one row a file: each row holds its own file and its place in the message.
     */
    @Test
    public void messageWithTwoFilesKeepsOneRowAFile()
    {
        Message m = new Message("/:um_begin{http://files/a.doc|File|10|a.doc|0|}/:um_end"
                + "/:um_begin{http://files/b.pdf|File|20|b.pdf|0|}/:um_end");
        m.setFrom("bob");
        m.setTo(ME);
        m.setMessageId("1001");
        m.setContentType(4);
        m.setDateTime(new Date(1000L));
        InstantMessage im = InstantMessageFactory.createInstantMessage(m, 1);
        // The resources are parsed before the insert, as on the receiving path. The insert splits
        // the message into rows by this list.
        im.setMediaResList(new ResourcesParser(im.getContent()).getResources());

        InstantMessageDao.insert(im, true);

        List<InstantMessage> rows = InstantMessageDao.queryRecordByTime("bob", 10, 1, -1, 0);
        assertEquals(2, rows.size());
        String names = "";
        for (InstantMessage row : rows)
        {
            assertEquals(1, row.getMediaResSize());
            // The sub-message index is the file's place in the body: 0 for a.doc, 1 for b.pdf.
            names += row.getSubMsgIndex() + row.getMediaRes().getName() + ";";
        }
        // Both rows share one time and message id, so their order is not fixed and either order
        // passes.
        assertTrue(names, names.equals("0a.doc;1b.pdf;") || names.equals("1b.pdf;0a.doc;"));
    }
}
