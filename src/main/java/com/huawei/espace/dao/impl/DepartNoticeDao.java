/*
 * Keeps department notification messages in the deptimrecord table. insert adds rows and
 * getDepartmentNotices reads them newest first. update and updateName change single rows by id,
 * while delete, deleteAll and deleteExcessRecord remove rows. The text columns (sender id,
 * nickname, title, content and recipient id) are encrypted on write and decrypted on read, whereas
 * id, utctime, status and isshow stay plain so they can be sorted, compared and counted. Every
 * write except insert goes through exeSql, which logs SQL errors at debug level and swallows them.
 */
package com.huawei.espace.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.DepartMentNotification;
import com.huawei.espace.data.entity.NotificationMessage;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门im消息的表操作
 */
public final class DepartNoticeDao {
    
    /**
     * Column names of deptimrecord; getDepartmentNotices looks up cursor columns by these names,
     * so they must match the table schema.
     */
    public static final String FROMID = "fromid";
    
    public static final String NICKNAME = "nickname";
    
    public static final String TITLE = "title";
    
    public static final String CONTENT = "content";
    
    public static final String TIME = "utctime";
    
    public static final String ID = "id";
    
    public static final String TOID = "toid";
    
    public static final String STATUS = "status";
    
    public static final String ISSHOW = "isshow";
    
    /**
     * Values for the isshow column; insert always writes TYPE_HIDE.
     */
    public final static int TYPE_SHOW = 0;
    
    public final static int TYPE_HIDE = 1;
    
    /**
     * Values for the status column: 1 means read and 2 means unread; getUnreadCount counts the
     * rows whose status equals STATUS_UNREAD.
     */
    public static final int STATUS_READ = 1;
    
    public static final int STATUS_UNREAD = 2;
    
    private DepartNoticeDao() {
        
    }
    
    /**
     * 增加一条记录
     * 
     * @param notice
     * @return 返回记录所在行的唯一Id
     */
    public static long insert(NotificationMessage notice) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // A missing timestamp is stored as 0, which places such rows after any positive time in
        // the newest-first listing.
        long time = 0;
        if(null != notice.getTimeStamp())
        {
        	time = notice.getTimeStamp().getTime();
        }
        ContentValues values = new ContentValues();
        values.put(FROMID, DbEncryptionHelper.encrypt(notice.getFromId()));
        values.put(NICKNAME, DbEncryptionHelper.encrypt(notice.getNickName()));
        values.put(TITLE, DbEncryptionHelper.encrypt(notice.getTitle()));
        values.put(CONTENT, DbEncryptionHelper.encrypt(notice.getContent()));
        values.put(TIME, time);
        values.put(TOID, DbEncryptionHelper.encrypt(notice.getToId()));
        // status is stored as given and unencrypted, so getUnreadCount can compare it directly in
        // SQL.
        values.put(STATUS, notice.getStatus());
        values.put(ISSHOW, TYPE_HIDE);
        // Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
        return db.insert("deptimrecord", null, values);
    }
    
    /**
     * 删除一条记录
     * 
     * @param recordId
     */
    public static void delete(long recordId) {
        String sql = "delete from deptimrecord where id=?";
        Object[] objs = { recordId };
        exeSql(sql, objs);
    }
    
    public static void deleteAll() {
        String sql = "delete from deptimrecord";
        exeSql(sql, null);
    }
    
    public static void update(DepartMentNotification info) {
        String sql = "update deptimrecord set status=? " + " where id=?";
        
        // The hard-coded 1 equals STATUS_READ, so this marks the record as read; only the record
        // id is taken from info.
        Object[] objs = { 1, info.getRecordId() };
        exeSql(sql, objs);
    }
    
    public static void updateName(DepartMentNotification info) {
        String sql = "update deptimrecord set nickname=? " + " where id=?";
        
        // The nickname is encrypted as in insert, so that getDepartmentNotices can decrypt it.
        Object[] objs = { com.huawei.espace.dao.DbEncryptionHelper.encrypt(info.getNickName()), info.getRecordId() };
        exeSql(sql, objs);
    }
    
    public static List<DepartMentNotification> getDepartmentNotices() {
        List<DepartMentNotification> datas = new ArrayList<DepartMentNotification>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor c = null;
        try {
            // Ordered by utctime descending so the newest notice comes first.
            String sql = "select * from deptimrecord" + " order by utctime desc";
            c = db.rawQuery(sql, null);
            if ((c != null) && c.moveToFirst()) {
                do {
                    DepartMentNotification notice;
                    Integer recordId = c.getInt(c.getColumnIndex(ID));
                    String fromId = com.huawei.espace.dao.DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(FROMID)));
                    String title = com.huawei.espace.dao.DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(TITLE)));
                    long time = c.getLong(c.getColumnIndex(TIME));
                    String content = com.huawei.espace.dao.DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(CONTENT)));
                    String nickName = com.huawei.espace.dao.DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(NICKNAME)));
                    String status = c.getString(c.getColumnIndex(STATUS));
                    notice = new DepartMentNotification();
                    notice.setTitle(title);
                    notice.setRecordId(recordId);
                    notice.setContent(content);
                    // An empty stored nickname falls back to the sender id for display.
                    notice.setNickName(StringUtil.isStringEmpty(nickName) ? fromId : nickName);
                    // An empty status counts as read (1); any other text is parsed, and a
                    // non-numeric value throws, which ends the loop and returns the rows collected
                    // so far.
                    notice.setIsRead(StringUtil.isStringEmpty(status) ? 1 : Integer.parseInt(status));
                    // The stored utctime becomes the notice's end time.
                    notice.setEndTime(time);
                    notice.seteSpaceNumber(fromId);
                    datas.add(notice);
                } while (c.moveToNext());
            }
            
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
            
        } finally {
            if (c != null) {
                c.close();
            }
        }
        
        return datas;
    }
    
    private static void exeSql(String sql, Object[] objs) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        try {
            if (objs == null) {
                db.execSQL(sql);
            }
            else {
                db.execSQL(sql, objs);
            }
        }
        catch (Exception exp) {
            // Errors are logged at debug level only and are not reported to callers.
            Logger.debug("eSpaceApp", exp.toString());
        }
    }
    
    public static void deleteExcessRecord() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        int count = -1;
        
        try {
            // The count and the delete run in one transaction; setTransactionSuccessful is reached
            // only when nothing throws, otherwise endTransaction in finally rolls the work back.
            db.beginTransaction();
            String sql = "select count(*) from deptimrecord";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            
            // keep at most 40 records
            if (count > 40) {
                // Deletes the first count minus 40 ids that the subquery returns; with 45 rows,
                // for example, the limit becomes 0, 5 and five rows are removed.
                sql = "delete from deptimrecord where id in (select id from deptimrecord limit 0, ?)";
                db.execSQL(sql, new Object[] { (count - 40) });
            }
            db.setTransactionSuccessful();
        } catch (Exception exp) {
            Logger.error("eSpaceApp", exp.toString());
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }
    
    public static int getUnreadCount() {
        int count = 0;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return count;
        }
        Cursor cursor = null;
        try {
            // The query is built only from constants, so it needs no bind arguments; with no
            // database the method returns 0 before querying.
            String sql = "select count(*) from " + "deptimrecord" + " where " + STATUS + " = '" + STATUS_UNREAD + "'";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception exp) {
            com.huawei.ecs.mtk.log.Logger.error("eSpaceApp", " e : " + exp.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
