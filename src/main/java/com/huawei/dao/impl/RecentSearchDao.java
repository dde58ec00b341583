/*
 * Keeps at most ten picked search results in the recentsearch table, with the account, name and
 * description stored through DbEncryptionHelper. add replaces any entry for the same result and
 * kind and trims the table, all in one transaction, and query returns the ten entries with the
 * highest ids. Both take the database from DbVindicate and skip the work when there is none.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.RecentSearch;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The recentsearch table: the search results that the user picked lately, the newest last.
 */
public final class RecentSearchDao
{
    /**
     * How many entries are kept.
     */
    private static final int MAX_COUNT = 10;

    /**
     * Uses the name constant of DbVindicate, so both refer to the same table.
     */
    private static final String TABLE = DbVindicate.RECENT_SEARCH;

    private static final String TAG = "eSpaceService";

    private RecentSearchDao()
    {
    }

    /**
     * @return the entries, the newest first
     */
    public static List<RecentSearch> query()
    {
        List<RecentSearch> list = new ArrayList<RecentSearch>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return list;
        }
        Cursor c = null;
        try
        {
            // Ordered by id descending, so later inserts come first; the limit of MAX_COUNT
            // matches the trim done in add.
            c = db.query(TABLE, new String[] {"id", "jid", "type", "displayname", "displaydesc"}, null, null, null,
                    null, "id desc", String.valueOf(MAX_COUNT));
            while (c.moveToNext())
            {
                RecentSearch info = new RecentSearch();
                // The id is read as text, the form in which the entity keeps it.
                info.setId(c.getString(0));
                info.setJid(DbEncryptionHelper.unEncrypt(c.getString(1)));
                info.setType(c.getInt(2));
                info.setName(DbEncryptionHelper.unEncrypt(c.getString(3)));
                info.setDesc(DbEncryptionHelper.unEncrypt(c.getString(4)));
                list.add(info);
            }
        }
        catch (RuntimeException e)
        {
            // Rows read before an exception stay in the list, so a failure can return a partial
            // list.
            Logger.error(TAG, e.toString());
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    /**
     * Stores the entry as the newest, replacing an entry of the same result, and keeps only the
     * newest entries.
     */
    public static void add(RecentSearch info)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || info == null)
        {
            return;
        }
        // Encrypted once and used both to find the old entry and in the new row, so the two match.
        String jid = DbEncryptionHelper.encrypt(info.getJid());
        // The delete, insert and trim run as one transaction: if any step throws,
        // setTransactionSuccessful is skipped and endTransaction rolls all three back.
        db.beginTransaction();
        try
        {
            // Removing the old entry of the same result and kind first means the insert gives it a
            // new id, so it moves to the front of query's order.
            db.delete(TABLE, "jid = ? and type = ?", new String[] {jid, String.valueOf(info.getType())});
            ContentValues values = new ContentValues();
            values.put("jid", jid);
            values.put("type", info.getType());
            values.put("displayname", DbEncryptionHelper.encrypt(info.getName()));
            values.put("displaydesc", DbEncryptionHelper.encrypt(info.getDesc()));
            db.insert(TABLE, null, values);
            // Keeps the MAX_COUNT rows with the highest ids and deletes the rest; for example,
            // with 10 rows stored, the insert makes 11 and the row with the lowest id is removed.
            db.execSQL("delete from " + TABLE + " where id not in (select id from " + TABLE
                    + " order by id desc limit ?)", new Object[] {MAX_COUNT});
            db.setTransactionSuccessful();
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void delAll()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            // Has no transaction or error handling, so a failure reaches the caller.
            db.delete(TABLE, null, null);
        }
    }
}
