/*
 * Writes and deletes rows of the personalrelation table, each pairing a team id with a contact id,
 * through one eagerly created instance reached by getIns. Each method fetches the database from
 * DbVindicate on each call. It returns false when the database or a required argument is null, and
 * logs and returns false when the SQL call throws.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.dao.DbVindicate;
import com.huawei.data.PersonalRelation;
import com.huawei.ecs.mtk.log.Logger;

/**
 * 数据基本操作----操作个人关联关系表
 * 
 */
public final class PersonalRelationDaoImpl {
    private final static byte CLM_TEAM_ID = 0; // 关联关系teamid字段
    private final static byte CLM_CONTACT_ID = 1; // 关联关系contactid字段

    private static PersonalRelationDaoImpl ins = new PersonalRelationDaoImpl();

    private PersonalRelationDaoImpl() {

    }

    /**
     * 保存一条关联关系记录
     * 
     * @param record
     *            关联关系
     *
     * @return true：成功；false：失败。
     * 
     */
    public boolean addRecord(PersonalRelation record) {
        // Null team or contact ids are left out of the values, so those columns take the table
        // default.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((record == null) || (db == null)) {
            return false;
        }

        boolean ret = false;
        ContentValues cv = new ContentValues();
        if (null != record.getTeamId()) {
            cv.put("teamid", record.getTeamId());
        }
        if (null != record.getContactId()) {
            cv.put("contactid", record.getContactId());
        }

        try {
            // ret becomes true once insert returns without throwing.
            db.insert("personalrelation", null, cv);
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }

        cv.clear();
        return ret;
    }

    /**
     * 删除全部记录
     * 
     * @return true：成功；false：失败。
     */
    public boolean delAll() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return false;
        }

        boolean ret = false;

        try {
            // Removes every relation row; true means the statement ran.
            db.execSQL("delete from personalrelation");
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }
        return ret;
    }

    /**
     * 删除一条关联关系
     * 
     * @param teamId
     *            关联关系teamId
     * @param contactId
     *            关联关系contactId
     * @return true：成功；false：失败。
     */
    public boolean delRecord(String teamId, String contactId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((teamId == null) || (contactId == null) || (db == null)) {
            return false;
        }

        boolean ret = false;

        // Both ids must match and are bound as arguments, so only that exact pair is removed.
        String strSql = "delete from personalrelation where teamid = ? and contactid = ?";
        
        // The guard skips building the log string unless debug logging is enabled for the tag.
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.debug("eSpaceService", "delete from personalrelation where "
                    + teamId);
        }
        try {
            db.execSQL(strSql, new Object[] {teamId, contactId});
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }
        return ret;
    }

    /**
     * 更新关联关系
     * 
     * @param relation
     *            关联关系
     * @return true：成功；false：失败。
     */
    public boolean modifyRecord(PersonalRelation relation) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // The contact id is required because it is the where argument that picks the rows to
        // update.
        if ((relation == null) || (db == null) || (relation.getContactId() == null)) {
            return false;
        }

        boolean ret = false;
        ContentValues cv = new ContentValues();
        if (null != relation.getTeamId()) {
            cv.put("teamid", relation.getTeamId());
        }
        if (null != relation.getContactId()) {
            // Always present here, so contactid is written back with the value it was matched on
            // and only teamid can actually change.
            cv.put("contactid", relation.getContactId());
        }

        String where = "contactid = ?";

        try {
            // Updates every row with that contact id; true means no exception, however many rows
            // changed.
            db.update("personalrelation", cv, where, new String[] {relation.getContactId()});
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }
        cv.clear();
        return ret;
    }

    public static PersonalRelationDaoImpl getIns() {
        return ins;
    }
}
