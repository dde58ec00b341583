/*
 * Stores conferences in the conflist table and hands their members to ConferenceMemberDao.
 * Subject, host, convener, room and host account are encrypted through DbEncryptionHelper on write
 * and decrypted on read. Times are stored as epoch milliseconds, and the time zone column always
 * receives the UTC id. Writes go through excuteSql, which reports success as a boolean, and
 * queryConf rebuilds entities together with their member lists. deleteExcessRecord trims type-1
 * history, and onConfDataShift moves stored convener values into the masteraccount column.
 */
package com.huawei.espace.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.entity.ConferenceEntity;
import com.huawei.espace.data.entity.ConferenceMemberEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class ConferenceDao {
    public static final String CONFID = "confid";
    public static final String CONFSBJ = "confsbj";
    public static final String BEGINTIME = "utcbegintime";
    public static final String ENDTIME = "utcendtime";
    public static final String CONFCER = "confcer";
    public static final String CONFTYPE = "conftype";
    public static final String CONFTIMEZONE = "conftimezone";
    public static final String CONFAGENDA = "confagenda";
    public static final String CONFCACCOUNT = "confcaccount";
    public static final String CONFROOM = "confroom";
    public static final String MEDIATYPE = "mediatype";
    public static final String MASTERACCOUNT = "masteraccount";
    
    private ConferenceDao() {
        
    }
    
    public static void addConf(ConferenceEntity conf) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return;
        }
        
        
        String sql = "insert into conflist (confid, confsbj, utcbegintime, utcendtime, confcer, conftype, conftimezone, confcaccount, confroom, mediatype, masteraccount)"
                + " values (?,?,?,?,?,?,?,?,?,?,?)";
        // A missing begin or end time is stored as 0, which queryConf later turns into a Timestamp
        // at the epoch.
        long begintime = 0;
        long endtime = 0;
        if (conf.getBeginTime() != null) {
            begintime = conf.getBeginTime().getTime();
        }
        if (conf.getEndTime() != null) {
            endtime = conf.getEndTime().getTime();
        }
        // The order must match the column list above. Only confid, the two times, the type and the
        // media type are stored unencrypted, and the time zone column gets the UTC id whatever the
        // entity held.
        Object [] insertValues = {conf.getConfId(), 
                                  DbEncryptionHelper.encrypt(conf.getSubject()), 
                                  begintime, 
                                  endtime, 
                                  DbEncryptionHelper.encrypt(conf.getHost()),
                                  conf.getType(),
                                  TimeZone.getTimeZone("UTC").getID(),
                                  DbEncryptionHelper.encrypt(conf.getConvener()), //convenerid
                                  DbEncryptionHelper.encrypt(conf.getRoom()), //confroom
                                  conf.getMediaType(),
                                  DbEncryptionHelper.encrypt(conf.getHostAccount())};
        // The insert result is not checked, so members are still added when the conference row
        // fails.
        excuteSql(sql, insertValues);
        
        // 再插入成员信息表
        List<ConferenceMemberEntity> confMemberList = conf.getConfMemberList();
        if (confMemberList == null || confMemberList.isEmpty()) {
            return;
        }
        for (ConferenceMemberEntity c : confMemberList) {
            // Each member takes the conference id before insertion, so queryConfMember can find it
            // again by confid.
            c.setConfId(conf.getConfId());
            ConferenceMemberDao.addConfMember(c);
        }
    }
    
    /**
     * Like addConf, this writes the convener into the convener column and the host account
     * into masteraccount.
     */
    public static boolean modifyConf(ConferenceEntity conf) {
        // Same columns as addConf without confid, which fills the last placeholder for the where
        // clause. An unknown id changes no row but still returns true, because execSQL succeeded.
        String sql = "update conflist set confsbj=?,utcbegintime=?,utcendtime=?,confcer=?,conftype=?,conftimezone=?,confcaccount=?,confroom=?,mediatype=?,masteraccount=? where confid = ?";
        long begintime = 0;
        long endtime = 0;
        if (conf.getBeginTime() != null) {
            begintime = conf.getBeginTime().getTime();
        }
        if (conf.getEndTime() != null) {
            endtime = conf.getEndTime().getTime();
        }
        Object [] values = { DbEncryptionHelper.encrypt(conf.getSubject()), 
                             begintime, 
                             endtime, 
                             DbEncryptionHelper.encrypt(conf.getHost()),
                             conf.getType(),
                             TimeZone.getTimeZone("UTC").getID(),
                             DbEncryptionHelper.encrypt(conf.getConvener()),
                             DbEncryptionHelper.encrypt(conf.getRoom()), //confroom
                             conf.getMediaType(),
                             DbEncryptionHelper.encrypt(conf.getHostAccount()),
                             conf.getConfId() };
        
        return excuteSql(sql, values);
    }
    
    public static boolean deleteConference(String confId) {
        String sql = "delete from conflist where confid = ?";
        // Returns false only when there is no database or execSQL throws; a missing id still
        // counts as success.
        return excuteSql(sql, new String [] {confId});
    }
    
    public static List<ConferenceEntity> queryConf(int type) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }
        String addSql = null;
        // Type 1 yields the ten type-1 conferences with the latest begin time. Type 2 yields every
        // type-2 conference with no ordering. Any other value yields the ten latest of any type.
        // The type is an int, so only numbers enter the SQL.
        if (1 == type) {
            addSql = " where " + CONFTYPE + "=" + 1 
                    + " order by " + BEGINTIME + " desc" + " limit " + 0  + "," + 10;
        } else if ( 2 == type) {
            addSql = " where " + CONFTYPE + "=" + 2;
        } else {
            addSql = " order by " + BEGINTIME + " desc" + " limit " + 0  + "," + 10;
        }
        String sql = "select * from " + "conflist" + addSql;
        Cursor cur = null;
        List<ConferenceEntity> conflist = null;
        try {
			cur = db.rawQuery(sql, null);
			if (null != cur && cur.moveToFirst()) {
                // The list exists only when a row matched, so null means no rows or no database.
                conflist = new ArrayList<ConferenceEntity>();
                do {
                    String confId = cur.getString(cur.getColumnIndex(CONFID));
                    String sub = cur.getString(cur.getColumnIndex(CONFSBJ));
                    long confbegintime = cur.getLong(cur.getColumnIndex(BEGINTIME));
                    String confcer = cur.getString(cur.getColumnIndex(CONFCER));
                    long confendtime = cur.getLong(cur.getColumnIndex(ENDTIME));
                    String conftimezone = cur.getString(cur.getColumnIndex(CONFTIMEZONE));
                    int conftype = cur.getInt(cur.getColumnIndex(CONFTYPE)); //conftype
                    String confcaccount = cur.getString(cur.getColumnIndex(CONFCACCOUNT)); //convenerid
                    String confroom = cur.getString(cur.getColumnIndex(CONFROOM));
                    int mediatype = cur.getInt(cur.getColumnIndex(MEDIATYPE));
                    String hostAccount = cur.getString(cur.getColumnIndex(MASTERACCOUNT));

                    ConferenceEntity conf = new ConferenceEntity();
                    conf.setConfId(confId);
                    conf.setSubject(DbEncryptionHelper.unEncrypt(sub));
                    conf.setBeginTime(new Timestamp(confbegintime));
                    conf.setHost(DbEncryptionHelper.unEncrypt(confcer));
                    conf.setHostAccount(DbEncryptionHelper.unEncrypt(hostAccount));

                    // The stored end time goes through checkEndTime together with the begin time,
                    // and its result replaces the raw value.
                    Timestamp timeStamp = ConferenceDataHandler.getIns().checkEndTime(conf.getBeginTime(), new Timestamp(confendtime));
                    conf.setEndTime(timeStamp);
                    // The zone is rebuilt from the stored id, which both writers always set to
                    // UTC.
                    conf.setTimeZone(TimeZone.getTimeZone(conftimezone));
                    conf.setType(conftype);
                    conf.setConvener(DbEncryptionHelper.unEncrypt(confcaccount));
                    conf.setRoom(DbEncryptionHelper.unEncrypt(confroom));
                    conf.setMediaType(mediatype);
                    // Each row issues its own member query, then sortMemberList orders that list
                    // on the entity.
                    List<ConferenceMemberEntity> confMemeberList = ConferenceMemberDao.queryConfMember(confId);
                    conf.setConfMemberList(confMemeberList);
                    ConferenceDataHandler.getIns().sortMemberList(conf);
                    conflist.add(conf);
                } while (cur.moveToNext());
            }
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
        return conflist;
    }
       

    
    /**
     * A null values array runs the statement without bind arguments. No database or any exception
     * gives false, and the exception is logged.
     */
    private static boolean excuteSql(String sql, Object [] values) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return false;
        }
        boolean execRet = false;
        try {
            if (values == null) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, values);
            }
            execRet = true;
        } catch (Exception e) {
            execRet = false;
            Logger.error("eSpaceApp", "e : " + e.toString());
        }
        return execRet;
    }

    /**
     * 删除超出10条的会议记录.
     */
    public static void deleteExcessRecord() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // The ten type-1 conferences with the latest begin time survive; only the surplus is
        // removed.
        int limitStart = 10;
        int count = -1;
        // Counts type-1 conferences only, matching the delete below, which removes type-1 rows,
        // oldest begin time first. Example: 13 type-1 rows gives a limit of 3.
        String countSql = " select count(*) from " + "conflist" + " where " + CONFTYPE + " = 1";
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery(countSql, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            if (count > limitStart) {
                String deleteSql = "delete from " + "conflist" + " where "
                        + CONFID + " in (select " + CONFID + " from "
                        + "conflist" + " where " + CONFTYPE
                        + " = 1 order by " + BEGINTIME + " limit 0, ?)";
                db.execSQL(deleteSql, new Object[] { (count - limitStart) });
            }
            // Reached only when both the count and the delete ran. An exception skips it, so
            // endTransaction rolls the delete back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }
    
    /**
     * Clears the convener column and writes the given value into masteraccount for one conference.
     * The value is copied as stored, without decrypting or re-encrypting.
     */
    private static void updateConfData(SQLiteDatabase db, String id, String hostAccount) {
    	if (db == null) {
    		return;
    	}
    	ContentValues values = new ContentValues();
    	values.put(ConferenceDao.CONFCACCOUNT, "");
    	values.put(ConferenceDao.MASTERACCOUNT, hostAccount);
    	db.update("conflist", values, "confid=?", 
    			new String[]{id});
    }
    
    public static boolean onConfDataShift() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return false;
        }
        // Reads every conference id with its convener value, and each row is rewritten by
        // updateConfData inside one transaction.
        String sql = "select confid," + ConferenceDao.CONFCACCOUNT + " from " + "conflist";
        Cursor cursor = null;
        db.beginTransaction();
        try {
        	cursor = db.rawQuery(sql, null);
        	if (cursor != null && cursor.moveToFirst()) {
        		do {
        		    String id = cursor.getString(cursor.getColumnIndex(ConferenceDao.CONFID));
        			String hostAccount = cursor.getString(cursor.getColumnIndex(ConferenceDao.CONFCACCOUNT));
        			updateConfData(db, id, hostAccount);
        		} while (cursor.moveToNext());
        	}
        	db.setTransactionSuccessful();
        } catch(Exception ex) {
            Logger.error("eSpaceApp", ex.toString());
            // The transaction stays unmarked, so endTransaction in the finally block rolls back
            // every row already shifted before false is returned.
            return false;
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	} 
        	db.endTransaction();
        }
        // Also true when the table had no rows.
        return true;
    }
}
