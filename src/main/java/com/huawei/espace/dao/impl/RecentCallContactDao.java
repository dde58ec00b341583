/*
 * Reads and writes the callrecord call-history table. Number, contact id, and display name are
 * encrypted before storage and decrypted on read. Number, contact id, and contact type form the
 * key that updates, deletes, and the per-number query filter on. queryCallLog returns one row per
 * such key for a summary list, queryCallLogByNuber returns every call for one key, and
 * deleteExcessRecord trims the table to 100 rows. No method checks the database for null, so a
 * missing database ends in the catch blocks and is only logged.
 */
package com.huawei.espace.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.People;
import com.huawei.espace.data.entity.RecentCallContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录表操作类
 * 
 */
public final class RecentCallContactDao {

    public static final String ID = "id";
    
    public static final String CALLNUMBER = "callnumber";

    public static final String BEGINTIME = "utcbegintime";

    public static final String ENDTIME = "utcendtime";

    public static final String CALLTYPE = "calltype";

    public static final String CALLSTATE = "callstate";

    public static final String CALL_OUT = "0";

    public static final String CALL_COMING = "1";

    public static final String CALL_MISS = "2";
    
    public static final String DISPLAYNAME = "displayname";

    public static final String CONTACTID = "contactid";
    
    public static final String CONTACTTYPE = "contacttype";

    private RecentCallContactDao() {
    }

    public static List<RecentCallContact> queryCallLog() {

        // The inner query orders by end time, and the outer GROUP BY collapses each number,
        // contact id, and type combination to one row. The non-grouped columns come from whichever
        // row of each group SQLite picks.
        String sqlclaus = "select * from (select * from " + "callrecord"
                + " order by " + ENDTIME + " asc)" + " group by "
                + CALLNUMBER + ", " + CONTACTID + ", " + CONTACTTYPE;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        // Stays null when the table is empty or an error occurs before the first row, so callers
        // get null rather than an empty list.
        List<RecentCallContact> callLogs = null;
        try {
            cursor = db.rawQuery(sqlclaus, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    callLogs = new ArrayList<RecentCallContact>();
                    do {
                        String callnum = cursor.getString(cursor.getColumnIndex(CALLNUMBER));
                        // The number, contact id, and display name are stored encrypted, so each
                        // is decrypted after reading.
                        callnum = DbEncryptionHelper.unEncrypt(callnum);
                        long starttime = cursor.getLong(cursor.getColumnIndex(BEGINTIME));
                        long endtime = cursor.getLong(cursor.getColumnIndex(ENDTIME));
                        String calltype = cursor.getString(cursor.getColumnIndex(CALLTYPE));
                        int callstate = cursor.getInt(cursor.getColumnIndex(CALLSTATE));
                        String key = cursor.getString(cursor.getColumnIndex(CONTACTID));
                        key = DbEncryptionHelper.unEncrypt(key);
                        String displayname = cursor.getString(cursor.getColumnIndex(DISPLAYNAME));
                        displayname = DbEncryptionHelper.unEncrypt(displayname);
                        int type = cursor.getInt(cursor.getColumnIndex(CONTACTTYPE));
                        
                        RecentCallContact callLog = new RecentCallContact();
                        callLog.setCallNumber(callnum);
                        callLog.setStartTime(starttime);
                        callLog.setEndTime(endtime);
                        callLog.setCallType(calltype);
                        callLog.setCallState(callstate);
                        callLog.setKey(key);
                        callLog.setType(type);
                        callLog.setName(displayname);

                        callLogs.add(callLog);
                    } while (cursor.moveToNext());
                } // end hasNext.
            } // end cursor != null.
        } catch (Exception e) {
            Logger.error("eSpaceApp", "e.toString : " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return callLogs;
    }
    
    /**
     * Renames every row of the number, contact id, and type combination. The keys are encrypted so
     * the WHERE clause compares them with the stored encrypted values.
     */
    public static void updateName(RecentCallContact callLog) {
        String sqlclaus = "update " + "callrecord" + " set " + DISPLAYNAME
                + " = ? where " + CALLNUMBER + " = ? and " + CONTACTID + " = ? and " 
                + CONTACTTYPE + " = ?";
        Object[] param = new Object[] {DbEncryptionHelper.encrypt(callLog.getName()),
                DbEncryptionHelper.encrypt(callLog.getCallNumber()),
                DbEncryptionHelper.encrypt(callLog.getKey()),
                callLog.getType()};
        
        executeSql(sqlclaus, param);
    }
    
    /**
     * Moves rows from the people's old key and type to the call log's key, type, and name,
     * matching on the call log's number. For example, rows (N, A, 1) with people (A, 1) and a call
     * log keyed (B, 2) become (N, B, 2) and take the new name.
     */
    public static void updateKeyAndType(People people, RecentCallContact callLog) {
        String sqlclaus = "update " + "callrecord" + " set " + CONTACTID
                + " = ?, " + CONTACTTYPE + " = ?, " + DISPLAYNAME
                + " = ? where " + CALLNUMBER + " = ? and " + CONTACTID
                + " = ? and " + CONTACTTYPE + " = ?";

        Object[] param = new Object[] {
                DbEncryptionHelper.encrypt(callLog.getKey()),
                callLog.getType(),
                DbEncryptionHelper.encrypt(callLog.getName()),
                DbEncryptionHelper.encrypt(callLog.getCallNumber()),
                DbEncryptionHelper.encrypt(people.getKey()),
                people.getType()};
        
        executeSql(sqlclaus, param);
    }

    public static void addCallLog(RecentCallContact callLog) {
        String sqlclaus = "insert into " + "callrecord" + "(" + CALLNUMBER
                + ", " + CALLTYPE + ", " + CALLSTATE + ", " + BEGINTIME
                + ", " + ENDTIME + ", " + DISPLAYNAME + ", " + CONTACTID
                + ", " + CONTACTTYPE + ")" + " values(?,?,?,?,?, ?, ?, ?)";
        // A missing start or end time is written as 0 rather than null.
        long begintime = 0L;
        long endtime = 0L;
        if (callLog.getStartTime() != null) {
            begintime = callLog.getStartTime().getTime();
        }
        if (callLog.getEndTime() != null) {
            endtime = callLog.getEndTime().getTime();
        }

        Object[] objs = new Object[] {
                DbEncryptionHelper.encrypt(callLog.getCallNumber()),
                callLog.getCallType(),
                callLog.getCallState(),
                begintime,
                endtime,
                DbEncryptionHelper.encrypt(callLog.getName()),
                DbEncryptionHelper.encrypt(callLog.getKey()),
                callLog.getType()};

        executeSql(sqlclaus, objs);
    }

    /**
     * Removes every call of the combination, not a single call.
     */
    public static void deleteCallLog(RecentCallContact callLog) {

        String sqlclaus = "delete from " + "callrecord" +
                " where " + CALLNUMBER + " = ? and " + CONTACTID + " = ? and "
                + CONTACTTYPE + " = ?";

        Object[] objs = new Object[] {
                DbEncryptionHelper.encrypt(callLog.getCallNumber()),
                DbEncryptionHelper.encrypt(callLog.getKey()),
                callLog.getType()};

        executeSql(sqlclaus, objs);
    }

    public static void deleteAll() {
        String sqlclaus = "delete from " + "callrecord";
        executeSql(sqlclaus, null);
    }

    /**
     * Logs and swallows every exception. A null bind array selects the argument-free execSQL, as
     * used by deleteAll.
     */
    private static void executeSql(String sqlclaus, Object[] objs) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        try {
            if (objs != null) {
                db.execSQL(sqlclaus, objs);
            } else {
                db.execSQL(sqlclaus);
            }
        } catch (Exception e) {
            Logger.error("eSpaceApp", "e.toString : " + e.toString());
        }
    }

    /**
     * Returns all calls of one combination, newest end time first. The entries carry only the
     * number, times, call type, and state; key, type, and name are left unset. Returns null for a
     * null argument, for no match, or on error.
     */
    public static List<RecentCallContact> queryCallLogByNuber(
            RecentCallContact recentCallContact) {

        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (recentCallContact == null) {
            return null;
        }

        List<RecentCallContact> callLogs = null;

        String sqlcluas = "select * from " + "callrecord" + " where "
                + CALLNUMBER + " = ? and " + CONTACTID + " = ? and "
                + CONTACTTYPE + " = ? order by " + ENDTIME + " desc";

        Cursor cursor = null;
        try {
            // rawQuery binds only strings, so the contact type is passed as text, for example 2 as
            // "2".
            cursor = db.rawQuery(sqlcluas, new String[] {
                    DbEncryptionHelper.encrypt(recentCallContact.getCallNumber()),
                    DbEncryptionHelper.encrypt(recentCallContact.getKey()),
                    String.valueOf(recentCallContact.getType())});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    callLogs = new ArrayList<RecentCallContact>();
                    do {
                        long starttime = cursor.getLong(cursor
                                .getColumnIndex(BEGINTIME));
                        long endtime = cursor.getLong(cursor
                                .getColumnIndex(ENDTIME));
                        String calltype = cursor.getString(cursor
                                .getColumnIndex(CALLTYPE));
                        int callstate = cursor.getInt(cursor
                                .getColumnIndex(CALLSTATE));
                        RecentCallContact callLog = new RecentCallContact();
                        callLog.setCallNumber(recentCallContact.getCallNumber());
                        callLog.setStartTime(starttime);
                        callLog.setEndTime(endtime);
                        callLog.setCallType(calltype);
                        callLog.setCallState(callstate);

                        callLogs.add(callLog);
                    } while (cursor.moveToNext());
                } // end hasNext.
            } // end cursor != null.
        } catch (Exception e) {
            Logger.error("eSpaceApp", "e.toString : " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return callLogs;
    }

    /**
     * Counts and deletes inside one transaction so both steps see the same rows.
     */
    public static void deleteExcessRecord() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String SQL = "select count(*) from " + "callrecord";
            cursor = db.rawQuery(SQL, null);
            // Stays -1 if no count row is read, which is below the threshold, so nothing is
            // deleted.
            int count = -1;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            // keep at most 100 records, removing the oldest ones
            if (count > 100) {
                // The number of rows deleted is the surplus, so 130 rows lead to 30 deletions and
                // leave 100.
                String sql = "delete from callrecord where id in (select id from callrecord limit 0, ?)";
                db.execSQL(sql, new Object [] {count - 100});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
            // The finally block still runs, closing the cursor and ending the transaction without
            // success, which rolls back any delete.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
