/*
 * Keeps one remembered caller number in the callerlist table, encrypted with DbEncryptionHelper on
 * write and decrypted on read. add first empties the table through delete and then inserts a
 * single row, so each successful add leaves only its own number. queryRecord returns the decrypted
 * value of the last row its cursor visits. Failures are logged and reported as false or null.
 */
package com.huawei.dao.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.ecs.mtk.log.Logger;

/**
 * 历史来电数据持久类
 * 
 */
public final class CallerListDao {
    /**
     * 持久层字段名称:id
     */
    public static final String ID = "id";

    /**
     * 持久层字段名称:号码
     */
    public static final String CALLER_NUMBER = "callernumber";

    /**
     * 持久层字段名称:备注
     */
    public static final String REMARK = "remark";

    private static final String LOG_TAG = "eSpaceService";

    private CallerListDao() {

    }

    /**
     * 添加
     * 
     * @param result :来电记录
     */

    public static boolean add(String result) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        // The table is cleared before the empty check, so add with an empty string erases the
        // stored number and returns false.
        delete();
        if ("".equals(result)) {
            return false;
        }

        try {
            db.execSQL("insert into callerlist (callernumber) values(?)",
                    new Object[] {DbEncryptionHelper.encrypt(result)});
            return true;
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
        } catch (Exception e) {
            Logger.error(LOG_TAG, "e : " + e.toString());
        }
        return false;
    }

    /**
     * 查询
     * 
     * @return result :上一次来电结果
     */
    public static String queryRecord() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return null;
        }
        String result = null;
        Cursor cursor = null;
        try {
            // Each row overwrites result, so with several rows the last one read wins. An empty
            // table gives null.
            cursor = db.rawQuery("select callernumber from 'callerlist'", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(CALLER_NUMBER)));
                } while (cursor.moveToNext());
            }
            return result;
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
        } catch (Exception e) {
            Logger.error(LOG_TAG, "e : " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 删除
     * 
     */

    public static boolean delete() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        try {
            // Removes every row, with no condition. add relies on this to keep only the newest
            // number.
            db.execSQL("delete from callerlist");
            return true;
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
        } catch (Exception e) {
            Logger.error(LOG_TAG, "e : " + e.toString());
        }
        return false;
    }
}
