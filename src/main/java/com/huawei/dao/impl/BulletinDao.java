/*
 * Stores bulletin records in the bulletin table of the database obtained from DbVindicate, one row
 * per id with a time and a state. Each method fetches the database itself and does nothing, or
 * returns null, when the database or the argument is missing, and logs SQL errors instead of
 * throwing them. The list update wraps repeated single-row updates in one transaction. query reads
 * back id and time for a batch of ids through a single IN clause.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.BulletinUnits;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class BulletinDao {
    /**
     * 持久层数据字段名称：ID
     */
    public static final String ID = "id";
    /**
     * 持久层数据字段名称：代表时间
     */
    public static final String TIME = "time";
    /**
     * 持久层数据字段名称：状态
     */
    public static final String STATE = "state";

    private static final String LOG_TAG = "eSpaceService";

    private static final String TABLE_NAME = "bulletin";

    private BulletinDao() {
    }

    /**
     * 添加一条公告
     * 
     * @param bulletin 公告
     */
    public static void add(BulletinUnits bulletin) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null && bulletin != null) {
            ContentValues values = new ContentValues();
            // The id is stored as given. update matches rows on this column, and query parses it
            // as a long, so it must be numeric text for query to work.
            values.put(BulletinDao.ID, bulletin.getId());
            values.put(BulletinDao.TIME, bulletin.getTime());
            values.put(BulletinDao.STATE, bulletin.getStatus());
            try {
                // The row id returned by insert is discarded, so callers cannot tell whether the
                // row was added.
                db.insert(TABLE_NAME, null, values);
            } catch (SQLException e) {
                Logger.error(LOG_TAG, e.toString());
            } catch (Exception e) {
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * 更新一条公告
     * 
     * @param bulletin 公告
     */
    public static void update(BulletinUnits bulletin) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null && bulletin != null) {
            ContentValues values = new ContentValues();
            // Only time and state are rewritten. The id is the match key in the where clause, so a
            // bulletin with no existing row changes nothing and adds no row.
            values.put(BulletinDao.TIME, bulletin.getTime());
            values.put(BulletinDao.STATE, bulletin.getStatus());
            try {
                db.update(TABLE_NAME,
                        values,
                        BulletinDao.ID + "=?",
                        new String[] {bulletin.getId()});
            } catch (SQLException e) {
                Logger.error(LOG_TAG, e.toString());
            } catch (Exception e) {
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * 修改公告列表
     * 
     * @param bulletins 公告列表
     */
    public static void update(List<BulletinUnits> bulletins) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || bulletins == null || bulletins.isEmpty()) {
            return;
        }
        // All rows are updated inside one transaction. Each inner update catches its own SQL
        // errors, so a failing row is logged there and the loop goes on to the next bulletin.
        db.beginTransaction();
        try {
            for (BulletinUnits bulletinShareFile : bulletins) {
                update(bulletinShareFile);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
        } finally {
            // The transaction is ended through DbVindicate on every path, whether or not it was
            // marked successful.
            DbVindicate.endTransaction(db);
        }
    }

    /**
     * 查询公告信息，返回ID和处理时间的关系
     * 
     * @param bulletins 公告列表
     * @return 查询到的结果集
     */
    public static List<BulletinUnits> query(List<BulletinUnits> bulletins) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || bulletins == null || bulletins.isEmpty()) {
            return null;
        }
        // The ids are parsed to long values, so the query text holds only numbers.
        long[] bulletinIds = new long[bulletins.size()];
        int i = 0;
        for (BulletinUnits bulletinUnits : bulletins) {
            bulletinIds[i++] = Long.parseLong(bulletinUnits.getId());
        }
        // For ids 3 and 7, Arrays.toString gives "[3, 7]". The substring drops the brackets, which
        // gives the clause id in (3, 7).
        String bulletinIdString = Arrays.toString(bulletinIds);
        String queryString = "select * from " + TABLE_NAME + " where "
                + BulletinDao.ID
                + " in ("
                + bulletinIdString.substring(1, bulletinIdString.length() - 1)
                + ")";
        List<BulletinUnits> result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryString, null);
            // result stays null when no row matches, so callers get null both for no match and for
            // a failed query.
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList<BulletinUnits>();
                do {
                    // Only id and time are read back; the state column is not copied into the
                    // returned objects.
                    BulletinUnits temp = new BulletinUnits(cursor.getString(cursor.getColumnIndex(BulletinDao.ID)),
                            cursor.getLong(cursor.getColumnIndex(BulletinDao.TIME)));
                    result.add(temp);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Logger.error(LOG_TAG, e.toString());
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
