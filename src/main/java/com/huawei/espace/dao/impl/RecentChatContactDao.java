/*
 * Keeps the recent-contacts table: reads the newest 40 rows, updates or inserts a row per account
 * and type, renames an account, deletes one row or all of them, and trims the table back to 40
 * rows. Each method takes the database from DbVindicate, and most return early when it is missing.
 * The jid and displayname columns are stored through DbEncryptionHelper, so lookups bind the
 * encrypted account and reads decrypt both columns. SQL errors are logged rather than thrown and
 * show up only as a false or null result, or as nothing for the void methods.
 */
package com.huawei.espace.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.RecentChatContact;
import com.huawei.utils.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public final class RecentChatContactDao {

    public static final String ID = "id";

    public static final String JID = "jid";

    public static final String DISPLAYNAME = "displayname";

    public static final String TIME = "utctime";

    public static final String TYPE = "type";

    private static final String TABLE_RECENTCONTACT =
            "recentcontact";

    /**
     * Cap used by deleteExcessRecord; query writes the same 40 into its LIMIT clause directly, so
     * changing one means changing the other.
     */
    private static final int RECENT_CHAT_COUNT = 40;

    private RecentChatContactDao() {

    }

    /**
     * 查询40位最近联系人
     *
     * @return List<RecentChatContact>
     */
    public static List<RecentChatContact> query() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return null;
        }
        List<RecentChatContact> rctList = null;
        Cursor cs = null;
        // Rows come back newest first by utctime, and 'limit 0,40' skips none and takes at most
        // 40.
        String sql = "select * from 'recentcontact' order by utctime desc limit 0,40";
        try {
            cs = db.rawQuery(sql, null);
            // The list stays null when the table is empty, so callers must handle null; if reading
            // fails partway, the rows added before the failure are returned.
            if (null != cs && cs.moveToFirst()) {
                rctList = new ArrayList<RecentChatContact>();
                do {
                    RecentChatContact rc = new RecentChatContact();
                    rc.setContactAccount(DbEncryptionHelper.unEncrypt(cs.getString(cs
                            .getColumnIndex(JID))));
                    long time = cs.getLong(cs.getColumnIndex(TIME));
                    rc.setEndTime(time);
                    int type = cs.getInt(cs.getColumnIndex(TYPE));
                    rc.setType(type);
                    rc.setNickName(DbEncryptionHelper.unEncrypt(cs.getString(cs
                            .getColumnIndex(DISPLAYNAME))));
                    rctList.add(rc);
                }
                while (cs.moveToNext());
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        finally {
            if (null != cs) {
                cs.close();
            }
        }
        return rctList;
    }

    /**
     * 更新最近联系人中的 联系人姓名
     *
     * @return boolean
     */
    public static boolean updateContactName(RecentChatContact recentContact) {
        boolean flag = false;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        String sql = "update " + TABLE_RECENTCONTACT + " set displayname = ? where jid = ?";
        try {
            // Both values are encrypted before binding so the stored name stays encrypted and the
            // jid comparison matches the stored form; every row with that account is renamed
            // whatever its type, and flag becomes true even when no row matches.
            db.execSQL(sql, new Object[] { DbEncryptionHelper.encrypt(recentContact.getNickName()), DbEncryptionHelper.encrypt(recentContact.getContactAccount()) });
            flag = true;
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return flag;
    }

    /**
     * 清空最近联系人表或删除最近联系人表中的一条记录
     *
     * @param recentContact 为null表示清空表
     * @return boolean
     */
    public static boolean delete(RecentChatContact recentContact) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        boolean flag = false;
        try {
            // A null argument clears the whole table; otherwise only rows matching both the
            // encrypted account and the type go, so the same account under another type stays.
            if (null == recentContact) {
                db.execSQL("delete from recentcontact");
            }
            else {
                db.execSQL("delete from recentcontact where jid = ? and type = ?",
                        new Object[] { DbEncryptionHelper.encrypt(recentContact.getContactAccount()),
                         recentContact.getType() });
            }
            flag = true;
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return flag;
    }

    /**
     * 更新最近联系人, 对于只更新昵称的 可不传入时间，或传null
     *
     * @param account
     * @param endTime
     * @param type
     */
    public static void replace(String account, Timestamp endTime, int type) {
        // Passes a null nickname, so the update leaves an existing row's displayname as it was.
        replace(account, endTime, type, null);
    }

    /**
     * Passes a null endTime, so the update keeps an existing row's utctime and a newly written row
     * gets no utctime value from this call.
     */
    public static void replace(String account, int type, String nickName) {
        replace(account, null, type, nickName);
    }

    /**
     * Updates the row for this account and type; when none matches, writes one with SQLite
     * replace, where a conflicting row is deleted and reinserted with these values.
     */
    public static void replace(String account, Timestamp endTime, int type,
            String nickName) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return;
        }

        // An empty account is ignored because jid is the key used to find the row.
        if (StringUtil.isStringEmpty(account)) {
            return;
        }

        long times = 0l;

        if (null != endTime) {
            times = endTime.getTime();
        }

        Cursor c = null;
        try {
            ContentValues records = new ContentValues();
            records.put(JID,
                    DbEncryptionHelper.encrypt(account));
            // With a null endTime or nickName the column is left out of the update, so an
            // existing row keeps its old value.
            if (null != endTime) {
                records.put(TIME, times);
            }
            if (null != nickName) {
                records.put(DISPLAYNAME,
                        DbEncryptionHelper.encrypt(nickName));
            }
            records.put(TYPE, type);
            // The type is bound as text alongside the encrypted account; the number of rows
            // changed decides whether a new row must be written.
            int rows = db.update(TABLE_RECENTCONTACT, records, JID + " = ? and " + TYPE + " = ?",
                    new String[] { DbEncryptionHelper.encrypt(account), String.valueOf(type) });
            // No row matched, so displayname is added here even if it was skipped above, and the
            // full set of values is written as a new row.
            if (rows == 0) {
                records.put(DISPLAYNAME,
                        DbEncryptionHelper.encrypt(nickName));
                // The JID argument is the nullColumnHack of SQLiteDatabase.replace, used only when
                // the values are empty, which cannot happen here because jid and type are always
                // put.
                db.replace(RecentChatContactDao.TABLE_RECENTCONTACT,
                        RecentChatContactDao.JID, records);
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        finally {
            if (null != c) {
                c.close();
            }
        }
    }

    /**
     * Trims the table to RECENT_CHAT_COUNT rows inside one transaction, so the count and the
     * delete see the same data.
     */
    public static void deleteExcessRecord() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        int count = -1;
        String sql;
        try {
            db.beginTransaction();

            sql = "select count(*) from " + TABLE_RECENTCONTACT;
            cursor = db.rawQuery(sql, null);
            // count stays -1 if no row comes back, which fails the check below and deletes
            // nothing.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            // Example: with 45 rows, count - 40 = 5, so the subquery selects 5 ids to delete and
            // 40 rows remain; at 40 rows or fewer nothing is deleted.
            if (count > RECENT_CHAT_COUNT) {
                sql = "delete from " + TABLE_RECENTCONTACT + " where id in (select id from "
                        + TABLE_RECENTCONTACT + " limit 0, ?)";
                db.execSQL(sql, new Object[] { Integer.valueOf(count - RECENT_CHAT_COUNT) });
            }
            // Marked successful only after both statements ran; when an exception skips this line,
            // endTransaction rolls the work back.
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }

            if (null != db) {
                // Closing the transaction in finally covers both the success path and the
                // exception path.
                db.endTransaction();
            }
        }
    }
}
