/*
 * Manages the personalteam table, whose rows hold a team id, an encrypted team name and an index,
 * through one eagerly created instance reached by getIns. Write methods fetch the database from
 * DbVindicate on each call and report success as a boolean. queryRecord reads rows under a where
 * clause, maps them through LSQLTools and the static parse, and hands the list to ContactLogic as
 * its team list instead of returning it.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.sql.SQLTools;

import java.util.List;

/**
 * 数据基本操作----操作个人团队表
 * 
 */
public final class PersonalTeamDaoImpl {
    public static final String TB_NAME = "personalteam";

    /**
     * Positions 0 to 2 match how parse reads select * rows, so they depend on the table's column
     * order.
     */
    private final static byte CLM_ID = 0; // 团队ID字段

    private final static byte CLM_NAME = 1; // 团队名字段

    private final static byte CLM_INDEX = 2; // 团队序号字段

    private static PersonalTeamDaoImpl ins = new PersonalTeamDaoImpl();

    /**
     * Row mapper used by queryRecord; its parse delegates to the static parse below.
     */
    static final LSQLTools tools = new LSQLTools(TB_NAME);

    private PersonalTeamDaoImpl() {

    }

    /**
     * 保存一条团队
     * 
     * @param team
     *            添加的团队
     * 
     * @return true：成功；false：失败。
     */
    public boolean addRecord(PersonalTeam team) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((team == null) || (db == null)) {
            return false;
        }

        boolean ret = false;

        try {
            ContentValues cv = new ContentValues();
            if (null != team.getTeamId()) {
                cv.put("teamid", team.getTeamId());
            }

            if (null != team.getTeamName()) {
                // Names are encrypted before storage, both here and in modifyTeam.
                cv.put("teamname", DbEncryptionHelper.encrypt(team.getTeamName()));
            }

            // An index of -1 means unset, so the column is left out and keeps its default.
            if (-1 != team.getTeamIndex()) {
                cv.put("teamindex", team.getTeamIndex());
            }

            // Success here comes from insert's result: -1 means the row was not inserted.
            ret = (db.insert(TB_NAME, null, cv) != -1);

            cv.clear();
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }

        return ret;
    }

    /**
     * 删除全部团队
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
            db.execSQL("delete from " + TB_NAME);
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }
        return ret;
    }

    /**
     * 删除一条团队
     * 
     * @param teamId
     *            团队ID
     * @return true：成功；false：失败。
     */
    public boolean delRecord(String teamId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((db == null) || (teamId == null)) {
            return false;
        }

        boolean ret = false;

        // teamId is bound as an argument, removing every team row with that id.
        String strSql = "delete from " + TB_NAME + " where teamid = ?";
        
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.debug("eSpaceService", "delete from personalcontact where " + teamId);
        }
        try {
            db.execSQL(strSql, new Object[] {teamId});
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }

        return ret;
    }

    /**
     * 更新个人团队
     * 
     * @param team
     *            修改的团队
     * @return true：成功；false：失败。
     */
    public boolean modifyTeam(PersonalTeam team) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // teamId is required because it is the where argument; it is also written back unchanged.
        if ((team == null) || (team.getTeamId() == null) || (db == null)) {
            return false;
        }

        boolean ret = false;

        ContentValues cv = new ContentValues();

        if (null != team.getTeamId()) {
            cv.put("teamid", team.getTeamId());
        }

        if (null != team.getTeamName()) {
            cv.put("teamname", DbEncryptionHelper.encrypt(team.getTeamName()));
        }

        if (-1 != team.getTeamIndex()) {
            cv.put("teamindex", team.getTeamIndex());
        }

        String where = "teamid = ?";

        try {
            // True once update returns without throwing, even if no row matched.
            db.update(TB_NAME, cv, where, new String[] {team.getTeamId()});
            ret = true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }

        return ret;
    }

    /**
     * 查询团队
     * 
     * @param where
     *            团队查询条件
     * @return true：成功；false：失败。
     */
    public boolean queryRecord(String where) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }

        // The condition is appended as given after " where ", so callers pass a complete SQL
        // condition without the keyword; a null or empty condition selects all teams.
        StringBuilder sBuilder = new StringBuilder(120);

        sBuilder.append("select * from " + TB_NAME);
        if (!TextUtils.isEmpty(where)) {
            sBuilder.append(" where ");
            sBuilder.append(where);
        }

        // The result goes to ContactLogic.setTeamList rather than back to the caller; the method
        // returns true whenever a database exists.
        List<PersonalTeam> teams = tools.rawQuery(db, sBuilder.toString(), null);
        // 设置TeamList
        ContactLogic.getIns().setTeamList(teams);

        return true;
    }

    public static PersonalTeamDaoImpl getIns() {
        return ins;
    }

    /**
     * Reads columns by position, so select * must return teamid, teamname and teamindex first in
     * that order; the name is passed to setTeamName with true as its second argument.
     */
    static PersonalTeam parse(Cursor cursor) {
        PersonalTeam record = new PersonalTeam();
        record.setTeamId(cursor.getString(CLM_ID));
        record.setTeamName(cursor.getString(CLM_NAME), true);
        record.setTeamIndex(cursor.getInt(CLM_INDEX));
        return record;
    }
    
    /**
     * Binds SQLTools to this table and to this file's row mapping.
     */
    static class LSQLTools extends SQLTools<PersonalTeam> {
        public LSQLTools(String tableName) {
            super(tableName);
        }
        
        @Override
        public final PersonalTeam parse(Cursor cursor) {
            return PersonalTeamDaoImpl.parse(cursor);
        }
    }
}
