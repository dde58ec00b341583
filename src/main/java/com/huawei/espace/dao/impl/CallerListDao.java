/*
 * Keeps one caller number in the callerlist table, encrypted through DbEncryptionHelper on write
 * and decrypted on read. add clears the table before it inserts, so rows written through add leave
 * at most one number behind, which queryRecord reads back.
 */
package com.huawei.espace.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;

public final class CallerListDao {
    public static final String ID = "id";
    public static final String CALLER_NUMBER = "callernumber";
    public static final String REMARK = "remark";
    
    private CallerListDao() {}
    
    public static boolean add(String callerNumber) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return false;
        }
        // The table is cleared before the empty check, so add("") removes the stored number and
        // returns false.
        delete();
        if ("".equals(callerNumber)) {
			return false;
		}
        boolean result = true;
        try {
            String sql = "insert into callerlist (callernumber) values(?)";
            // Only callernumber is supplied; any failure is logged and reported as false.
            db.execSQL(sql, new Object[] { DbEncryptionHelper.encrypt(callerNumber) });
        } catch (Exception e) {
            result = false;
            Logger.error("eSpaceApp", "e : " + e.toString());
        }
        return result;
    }
    
    public static String queryRecord() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }
        String callerNumber = null;
        String sql = "select " + CALLER_NUMBER + " from '" + "callerlist" + "'";
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null && cur.moveToFirst()) {
                // Every row is visited and each overwrites callerNumber, so the last row read
                // wins; an empty table or no database gives null.
                do {
                    callerNumber = cur.getString(cur.getColumnIndex(CALLER_NUMBER));
                    callerNumber = DbEncryptionHelper.unEncrypt(callerNumber);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("eSpaceApp", "e : " + e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return callerNumber;
    }
    
    public static boolean delete() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return false;
        }
        boolean result = false;
        try {
            String sql = "delete from callerlist";
            // Removes every row; the result is true only when execSQL completes without an
            // exception.
            db.execSQL(sql);
            result = true;
        } catch (Exception e) {
            result = false;
            Logger.error("eSpaceApp", "e : " + e.toString());
        }
        return result;
    }
}
