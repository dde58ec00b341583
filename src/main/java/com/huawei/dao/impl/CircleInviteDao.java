/*
 * Persists circle invitations in the circleinvite table, one row per sender because fromid is
 * unique; the sender id and display name are stored encrypted through DbEncryptionHelper.
 * createTable builds the schema on a given database, and addName appends the name column to an
 * existing table. replaceRecord, delRecord, queryNewInvite and hideRecord work on the database
 * from DbVindicate. Writes go through transToValues and reads through transToInvite, which reads
 * the first five columns by position and looks up the name column by name.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.circle.CircleInvite;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CircleInviteDao {
    /**
     * 持久层数据字段名称：标识ID
     */
    public static final String ID = "id";

    /**
     * 持久层数据字段名称：邀请发起方
     */
    public static final String FROM_ID = "fromid";

    /**
     * 持久层数据字段名称：邀请时间
     */
    public static final String TIME = "modifytime";

    /**
     * 持久层数据字段名称：邀请状态
     */
    public static final String STATE = "state";

    /**
     * 持久层数据字段名称：是否展示
     */
    public static final String HIDE = "ishidden";

    /**
     * 持久层数据字段名称：人的名称
     */
    public static final String NAME = "name";

    /**
     * 持久层数据表名：CircleInvite
     */
    public static final String TABLE_NAME = "circleinvite";

    private static final String LOG_TAG = "eSpaceService";

    /**
     * constructor
     */
    private CircleInviteDao() {
    }

    /**
     * 创建数据表
     * 
     * @param db 数据库
     * @return 如果创建成功则返回true ，否则返回false
     */
    public static boolean createTable(SQLiteDatabase db) {
        // Works on the database passed in rather than the one from DbVindicate; a null database
        // gives false.
        if (db == null) {
            return false;
        }
        StringBuilder mBuilder = new StringBuilder(120);
        // The column order here is id, fromid, modifytime, state, ishidden, name. transToInvite
        // reads the first five by position, so reordering them breaks reads.
        mBuilder.append("create table ").append(TABLE_NAME).append(" (")
                .append(ID)
                .append(" integer primary key autoincrement,")
                .append(FROM_ID)
                .append(" varchar(128) unique not null,")
                .append(TIME)
                .append(" long not null,")
                .append(STATE)
                .append(" integer default 0,")
                .append(HIDE)
                .append(" integer default 0,")
                .append(NAME)
                .append(" varchar(256))");
        // A SQLException is logged and the method still returns true; only other exceptions give
        // false.
        try {
            db.execSQL(mBuilder.toString());
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * addName
     * 
     * @param db SQLiteDatabase
     * @return true false
     */
    public static boolean addName(SQLiteDatabase db) {
        // The name column is appended at the end of the existing table, so positions 0 to 4 stay
        // as transToInvite expects. Any failure returns false, and only a SQLException is logged.
        StringBuilder mBuilder = new StringBuilder(120);
        mBuilder.append("alter table ").append(TABLE_NAME).append(" add ").append(NAME).append(" varchar(256)");
        try {
            db.execSQL(mBuilder.toString());
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 功能描述:装换invite为ContentValues
     * 
     * @param invite 群成员邀请
     * @return ContentValues
     */
    private static ContentValues transToValues(CircleInvite invite) {
        if (invite == null) {
            return null;
        }
        ContentValues mValues = new ContentValues();
        // fromid and name are encrypted before storage, so lookups on fromid must encrypt their
        // key the same way, as delRecord does.
        mValues.put(FROM_ID, DbEncryptionHelper.encrypt(invite.getFromId()));
        mValues.put(TIME, invite.getInviteTime());
        mValues.put(STATE, invite.getInviteState().value());
        // The boolean goes into an integer column; transToInvite treats any value above zero as
        // hidden.
        mValues.put(HIDE, invite.isHide());
        mValues.put(NAME, DbEncryptionHelper.encrypt(invite.getDisplayName()));
        return mValues;
    }

    /**
     * 功能描述：插入或者更新记录
     * 
     * @param invite 群成员邀请
     * @return 添加数据后的id
     */
    public static long replaceRecord(CircleInvite invite) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || invite == null) {
            return -1;
        }

        long result = -1;
        ContentValues values = transToValues(invite);
        if (values == null) {
            return result;
        }

        try {
            // Because fromid is unique, replace deletes any row from the same sender and inserts a
            // new one. The invite therefore gets a fresh autoincrement id, which is copied back
            // into it, or -1 if replace reports failure.
            result = db.replace(TABLE_NAME, null, values);
            invite.setId((int) result);
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
            return -1;
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
            return -1;
        } finally {
            // The values are cleared on every path once the call ends.
            values.clear();
        }
        return result;
    }

    /**
     * 功能描述：删除对应id的记录
     * 
     * @param fromId 邀请请求的对方
     * @return 删除result
     */
    public static int delRecord(String fromId) {
        SQLiteDatabase mDb = DbVindicate.getIns().getDb();
        if (mDb == null) {
            return 0;
        }
        // The row matches only if encrypt turns fromId into the same text as when the row was
        // written. The method returns the number of rows removed, or 0 when the database is
        // missing.
        return mDb.delete(TABLE_NAME, FROM_ID + " = ?", new String[] {DbEncryptionHelper.encrypt(fromId)});
    }

    /**
     * transToInvite
     * 
     * @param result 数据结果集
     * @return CircleInvite
     */
    private static CircleInvite transToInvite(Cursor result) {
        if (result == null) {
            throw new NullPointerException();
        }

        CircleInvite invite = new CircleInvite();
        // Positions 0 to 4 follow the column order in createTable. The name column is looked up by
        // name because addName may have appended it later.
        invite.setId(result.getInt(0));
        invite.setFromId(DbEncryptionHelper.unEncrypt(result.getString(1)));
        invite.setInviteTime(result.getLong(2));
        // The stored int is the one written from getInviteState().value() in transToValues.
        invite.saveInviteState(result.getInt(3));
        invite.setHide(result.getInt(4) > 0);
        invite.setDisplayName(DbEncryptionHelper.unEncrypt(result.getString(result.getColumnIndex(NAME))));
        return invite;
    }

    /**
     * 功能描述：查询所有的邀请
     * 
     * @return 查询结果集
     */
    public static List<CircleInvite> queryNewInvite() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();

        if (db == null) {
            return null;
        }

        // Newest invites come first, ordered by modifytime descending. Hidden rows are included.
        String queryString = new StringBuilder(120).append("select * from ")
                .append(TABLE_NAME)
                .append(" order by ")
                .append(TIME)
                .append(" desc ")
                .toString();
        List<CircleInvite> result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryString, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The list is sized to the row count. result stays null when the table is empty or
                // the query fails.
                result = new ArrayList<CircleInvite>(cursor.getCount());
                do {
                    result.add(transToInvite(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Logger.error(LOG_TAG, "SQLException#" + e);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception#" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 功能描述：修改是否显示
     * 
     * @param id CircleInvite_id
     * @param hide boolean
     * @return 是否有记录被修改
     */
    public static boolean hideRecord(int id, boolean hide) {
        SQLiteDatabase sqliteDb = DbVindicate.getIns().getDb();
        if (sqliteDb == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        // hide is stored as 1 or 0, which matches the above-zero test in transToInvite. The method
        // returns true only if a row with that id was updated.
        values.put(HIDE, hide ? 1 : 0);
        return sqliteDb.update(TABLE_NAME, values, ID + " = ?", new String[] {String.valueOf(id)}) > 0;
    }
}
