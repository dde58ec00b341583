/*
 * Keeps the recentcontact table, one row for each conversation, with its account and display name
 * stored through DbEncryptionHelper. Each public method takes the database from DbVindicate and
 * does nothing, or returns null, false or an empty list, when there is none; runtime errors are
 * logged, not thrown. Lookups, updates and deletes encrypt the account first and match it against
 * the stored text, so they rely on encrypt giving the same text for the same account. Turning a
 * row into a contact through read also loads its last message and its unread count from
 * InstantMessageDao.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recentcontact table: one row a conversation, keyed by account (stored encrypted) and kind,
 * pointing at the conversation's last message.
 */
public final class RecentChatContactDao
{
    /**
     * Column names, public so that other code can build queries on this table.
     */
    public static final String ID = "id";

    public static final String JID = "jid";

    public static final String DISPLAYNAME = "displayname";

    public static final String TIME = "utctime";

    public static final String TYPE = "type";

    public static final String TOP = "top";

    public static final String MESSAGEDAOID = "messagedaoid";

    private static final String TABLE = "recentcontact";

    private static final String TAG = "eSpaceService";

    /**
     * How many conversations the recent list shows.
     */
    private static final int RECENT_CHAT_COUNT = 40;

    private RecentChatContactDao()
    {
    }

    public static String createTbSql()
    {
        // The unique pair of jid and type is what lets replace overwrite a conversation instead of
        // adding a second row. messagedaoid falls back to -1 when a row is written without it, and
        // the read column is only ever filled by its default in this class.
        return "create table " + TABLE + "(" + ID + " integer primary key autoincrement, " + JID + " varchar(32), "
                + TIME + " long, " + TYPE + " integer default 1, " + DISPLAYNAME + " varchar(32), " + TOP
                + " integer default 0, " + MESSAGEDAOID + " integer default -1, read integer default 1, unique("
                + JID + ", " + TYPE + "))";
    }

    /**
     * Looks columns up by name, so it works with the all-column cursors of query and getContact.
     * Each row costs two more lookups in InstantMessageDao: the message whose id is messagedaoid,
     * and the unread count for the decrypted account and its kind.
     */
    private static RecentChatContact read(Cursor cs)
    {
        RecentChatContact rc = new RecentChatContact();
        rc.setContactAccount(DbEncryptionHelper.unEncrypt(cs.getString(cs.getColumnIndex(JID))));
        rc.setEndTime(cs.getLong(cs.getColumnIndex(TIME)));
        rc.setType(cs.getInt(cs.getColumnIndex(TYPE)));
        rc.setNickname(DbEncryptionHelper.unEncrypt(cs.getString(cs.getColumnIndex(DISPLAYNAME))));
        // top is written as 1 or 0; any other stored value reads as false.
        rc.setTop(cs.getInt(cs.getColumnIndex(TOP)) == 1);
        rc.setMessageDaoId(cs.getInt(cs.getColumnIndex(MESSAGEDAOID)));
        rc.setInstantMsg(InstantMessageDao.getImById(rc.getMessageDaoId()));
        rc.setUnReadMsgsCount(InstantMessageDao.getUnReadMsgCount(rc.getContactAccount(), rc.getType()));
        return rc;
    }

    /**
     * @return the latest conversations, the newest first; empty without a database
     */
    public static List<RecentChatContact> query()
    {
        List<RecentChatContact> list = new ArrayList<RecentChatContact>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return list;
        }
        Cursor cs = null;
        try
        {
            // Null columns select every column. Ordering by time descending with a limit of 40
            // returns only the 40 newest conversations.
            cs = db.query(TABLE, null, null, null, null, null, TIME + " desc", String.valueOf(RECENT_CHAT_COUNT));
            while (cs.moveToNext())
            {
                // If an exception comes part-way through, the rows already read stay in the list,
                // so a failure can still return a partial list.
                list.add(read(cs));
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
        }
        finally
        {
            if (null != cs)
            {
                cs.close();
            }
        }
        return list;
    }

    /**
     * @return the conversation with the account of the given kind, or null
     */
    public static RecentChatContact getContact(String account, int type)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // An empty account gives null before any query runs.
        if (null == db || StringUtil.isStringEmpty(account))
        {
            return null;
        }
        Cursor cs = null;
        try
        {
            // The account is encrypted before matching because the jid column holds encrypted
            // text.
            cs = db.query(TABLE, null, JID + " = ? and " + TYPE + " = ?",
                    new String[] {DbEncryptionHelper.encrypt(account), String.valueOf(type)}, null, null, null);
            // The unique (jid, type) key means that at most one row can match.
            return cs.moveToFirst() ? read(cs) : null;
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
            return null;
        }
        finally
        {
            if (null != cs)
            {
                cs.close();
            }
        }
    }

    /**
     * Writes the conversation's row, replacing the row of the same account and kind.
     */
    public static void replace(RecentChatContact contact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // A missing contact or an empty account is ignored without writing anything.
        if (null == db || null == contact || StringUtil.isStringEmpty(contact.getContactAccount()))
        {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(JID, DbEncryptionHelper.encrypt(contact.getContactAccount()));
        // Without an end time the utctime column is left out, and since replace writes a whole new
        // row, that row then has no time.
        if (null != contact.getEndTime())
        {
            values.put(TIME, contact.getEndTime().getTime());
        }
        values.put(TYPE, contact.getType());
        values.put(DISPLAYNAME, DbEncryptionHelper.encrypt(contact.getNickname()));
        values.put(TOP, contact.isTop() ? 1 : 0);
        values.put(MESSAGEDAOID, contact.getMessageDaoId());
        try
        {
            // replace inserts or replaces: through the unique (jid, type) key, a row of the same
            // account and kind is removed and this one is added with a new id. JID is only the
            // null-column argument, and values always hold a jid here.
            db.replace(TABLE, JID, values);
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Points the conversation at its last message.
     */
    public static void updateRecentMessageDaoId(RecentChatContact contact, long messageDaoId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == contact)
        {
            return;
        }
        // The entity holds an int, so the id is narrowed there, while the column gets the full
        // long.
        contact.setMessageDaoId((int) messageDaoId);
        ContentValues values = new ContentValues();
        values.put(MESSAGEDAOID, messageDaoId);
        // The result of update is dropped, so when no row has this account and kind, nothing is
        // written and nothing is reported.
        update(db, values, contact.getContactAccount(), contact.getType());
    }

    public static boolean updateContactName(RecentChatContact contact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == contact)
        {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(DISPLAYNAME, DbEncryptionHelper.encrypt(contact.getNickname()));
        // Returns true only when a row of this account and kind was changed.
        return update(db, values, contact.getContactAccount(), contact.getType());
    }

    /**
     * Shared by the two field updates: it matches the row by encrypted account and kind, and
     * returns whether any row changed, or false after an error.
     */
    private static boolean update(SQLiteDatabase db, ContentValues values, String account, int type)
    {
        try
        {
            return db.update(TABLE, values, JID + " = ? and " + TYPE + " = ?",
                    new String[] {DbEncryptionHelper.encrypt(account), String.valueOf(type)}) > 0;
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
    }

    /**
     * Gives the conversations of a group the group's new kind (a string of the kind's number).
     */
    public static void transformGroupType(String groupId, String type)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return;
        }
        ContentValues values = new ContentValues();
        // The kind is put as a string; the column's integer affinity stores a numeric string such
        // as "2" as the integer 2, so later matches by String.valueOf(type) still find it.
        values.put(TYPE, type);
        try
        {
            // Matches on the account alone, so every row of the group is changed whatever its
            // current kind. If a row of the new kind already exists, the unique key makes the
            // update fail, and the failure is logged.
            db.update(TABLE, values, JID + " = ?", new String[] {DbEncryptionHelper.encrypt(groupId)});
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
        }
    }

    public static boolean delete(RecentChatContact contact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == contact)
        {
            return false;
        }
        try
        {
            // Returns true even when no row matched, since the count that delete returns is not
            // looked at.
            db.delete(TABLE, JID + " = ? and " + TYPE + " = ?",
                    new String[] {DbEncryptionHelper.encrypt(contact.getContactAccount()),
                        String.valueOf(contact.getType())});
            return true;
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
    }

    public static boolean deleteAll()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        try
        {
            // A null where clause deletes every row.
            db.delete(TABLE, null, null);
            return true;
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
    }
}
