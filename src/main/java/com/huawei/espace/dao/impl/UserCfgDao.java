/*
 * Reads and writes single settings in the user configuration table, one column per call, with the
 * column name spliced into the SQL text. The password and callernumber columns pass through
 * DbEncryptionHelper on write and on read, so modifyRecord and query must agree on that pair.
 * addAccountRecord creates a row holding only the user name, modifyRecord then sets a column on
 * every row, and query reads it back. Failures are logged and show up as null or false.
 */
package com.huawei.espace.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.utils.StringUtil;

public final class UserCfgDao {
    public static final String SAVEPASSWORD = "savepassword";

    public static final String PASSWORD = "password";

    public static final String BAUTOACCEPT = "bAutoAccept";

    public static final String AUTOACCEPTTIME = "autoAcceptTime";

    public static final String AUTOLOGIN = "autologin";

    public static final String ISLOCALCALLPROMPT = "islocalcallprompt";

    public static final String NOGROUPMSG = "nogroupmsg";

    public static final String ISSETCOUNTRYCODE = "issetcountrycode";

    public static final String ISMATCHMOBILE = "ismatchmobile";

    public static final String CALLTYPE = "callstate";

    public static final String CALLERNUMBER = "callernumber";

    public static final String ISCTDPROMPT = "isctdprompt";

    public static final String ISSHOWOFFLINE = "isshowoffline";

    public static final String SHAKESTATE = "shakestate";

    public static final String RINGSTATE = "ringstate";

    public static final String ISSHOWALLLOCALCONTACT = "isshowalllocalcontact";

    public static final String ISAUTOSETCALLSTATE = "isautosetcallstate";
    
    public static final String ID = "id";

    public static final String TIMESTAMP = "timestamp";

    public static final String USER = "user";

    private static final String TABLE_USER_CONFIG_TABLE =
            "usercfgtb";
    
    public static final String ENCRYPTION_SIGN = "dbencrypttype";

    public static final int ENCRYPTION = 1;

    public static final int NO_ENCRYPTION = 0;

    public static final int SET_LBS = 1;

    public static final int NO_SET_LBS = 0;

    public static final String LBSSETTING = "lbssettingtip";

    private UserCfgDao() {
    }

    /**
     * 获取用户配置信息
     * @param column USER PASSWORD
     * @return Object
     */
    public static Object query(String column) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return null;
        }
        if (StringUtil.isStringEmpty(column)) {
            return null;
        }
        // result is overwritten on each row, so with several rows the value from the last row read
        // is returned; null comes back for a missing database, an empty column name, no rows or a
        // failed query.
        Object result = null;
        String sql = "select " + column + " from " +TABLE_USER_CONFIG_TABLE;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    int index = -1;
                    // user, password, timestamp and callernumber come back as Strings; any other
                    // column is read as an int and boxed as Integer, so callers cast the Object
                    // according to the column they asked for.
                    if (column.equals(USER) || column.equals(PASSWORD)
                            || column.equals(TIMESTAMP) || column.equals(CALLERNUMBER)) {
                        String strValue;
                        // Only password and callernumber are decrypted, the same two columns that
                        // modifyRecord encrypts.
                        if (column.equals(CALLERNUMBER) || column.equals(PASSWORD)) {
                            strValue = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(column)));
                        }
                        else {
                            strValue = cursor.getString(cursor.getColumnIndex(column));
                        }
                        result = strValue;
                    }
                    else {
                        index = cursor.getColumnIndex(column);
                        result = cursor.getInt(index);
                    }

                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * 新增关联用户参数
     * @param loginName
     */
    public static void addAccountRecord(String loginName) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return;
        }
        try {
            // Only the user column is given; the other columns take whatever defaults the table
            // defines.
            db.execSQL("insert into usercfgtb (user) values( ? )",
                    new Object[] { loginName });
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
    }
    
    /**
     * 修改用户配置信息
     * @param column   列名
     * @param argument        参数
     * @return  boolean
     */
    public static boolean modifyRecord(String column, Object argument) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }
        boolean flag = false;
        Object arg = argument;
        // For these two columns argument must be a String, because the cast runs before the try
        // block and a wrong type throws to the caller.
        if (column.equals(CALLERNUMBER) || column.equals(PASSWORD)) {
            arg = DbEncryptionHelper.encrypt((String) argument);
        }
        // With no WHERE clause the value goes to every row of the table, and the column name is
        // wrapped in single quotes; flag is true whenever the statement runs, even if no row
        // exists.
        String sql = "update usercfgtb set '" + column + "' = ?";
        try {
            db.execSQL(sql,
                    new Object[] { arg });
            flag = true;
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return flag;
    }
}
