/*
 * Keeps the call history in the callrecord table: addCallLog writes one row per call, and the
 * queries return RecentCallContact objects built by trans. A contact is identified by the triple
 * of call number, contact id and contact type, and updates, per-contact deletes and per-number
 * queries all match on it. Number, display name and contact id are encrypted before storage and
 * before use as query parameters, so matching compares stored ciphertext, while call type, state,
 * times and contact type are plain. Exceptions from the database calls are logged rather than
 * thrown.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 通话记录DAO 
 */
public final class RecentCallContactDao
{
    /**
     * 通话记录_ID
     */
    public static final String ID = "id";
        
    /**
     * 通话记录_姓名
     */
    public static final String DISPLAYNAME = "displayname";
    
    /**
     * 通话记录_电话号码
     */
    public static final String CALLNUMBER = "callnumber";
    
    /**
     * 通话记录_通话类型, 呼出:0 呼入:1 未接:2
     */
    public static final String CALLTYPE = "calltype";
    
    /**
     * 通话状态
     */
    public static final String CALLSTATE = "callstate";
    
    /**
     * 通话记录_开始时间
     */
    public static final String BEGINTIME = "utcbegintime";
    
    /**
     * 通话记录_结束时间
     */
    public static final String ENDTIME = "utcendtime";
    
    /**
     * 通话记录_联系人类型
     */
    public static final String CONTACTTYPE = "contacttype";
    
    /**
     * 通话记录_联系人ID
     */
    public static final String CONTACTID = "contactid";
    
    /**
     * 通话记录-呼入
     */
    public static final String CALL_IN = "1";
    
    /**
     * 通话记录-呼出
     */
    public static final String CALL_OUT = "0";
    
    /**
     * 通话记录-未接
     */
    public static final String CALL_MISS = "2";
    
    /**
     * private RecentCallContactDao
     */
    private RecentCallContactDao()
    {
    }
    
    /**
     * 查询所有最近通话记录
     *
     * @return 通话记录列表
     */
	public static List<RecentCallContact> queryCallLog()
	{		
		// Keeps one row per number, contact id and contact type: with max(), SQLite takes the
		// other columns of each group from the row with the latest end time.
		String sql="select *, max(" + ENDTIME + ") from " + "callrecord" + " group by " 
		        + CALLNUMBER + ", " + CONTACTID + ", " + CONTACTTYPE;
		// Yields one contact per triple; the extra max() result column is never read, because
		// trans looks up columns by name.
		return queryCallLog(sql);
	}
    
    /**
     * 获取所有通话记录
     * 
     * @param sql sql
     * @return 通话记录列表
     */
    private static List<RecentCallContact> queryCallLog(String sql)
    {
        // Returned empty when no rows match or when the query fails.
        List<RecentCallContact> list = new LinkedList<RecentCallContact>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try
        {
            // A null database makes rawQuery throw inside the try, so the error is logged and the
            // empty list is returned.
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    RecentCallContact clr = trans(cursor);
                    list.add(clr);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * 将查询到的通话记录转换为RecentCallContact 实体类
     *
     * @param cursor cursor 
     * @return RecentCallContact
     */
    private static RecentCallContact trans(Cursor cursor)
    {
        RecentCallContact clr = new RecentCallContact();
        
        // Start and end times come back as epoch milliseconds, as written by addCallLog; 0 marks a
        // call saved without that timestamp.
        long endMillis = cursor.getLong(cursor.getColumnIndex(ENDTIME));
        clr.setEndTime(endMillis);
        
        long startMillis = cursor.getLong(cursor.getColumnIndex(BEGINTIME));
        clr.setStartTime(startMillis);
        
        int type = cursor.getInt(cursor.getColumnIndex(CONTACTTYPE));
        clr.setType(type);
        
        int callState = cursor.getInt(cursor.getColumnIndex(CALLSTATE));
        clr.setCallState(callState);
        
        // The call type is kept as text and compared against the string constants CALL_OUT,
        // CALL_IN and CALL_MISS.
        String callType = cursor.getString(cursor.getColumnIndex(CALLTYPE));
        clr.setCallType(callType);
        
        String key = cursor.getString(cursor.getColumnIndex(CONTACTID));
        // Key, name and number are the three columns encrypted by addCallLog, so each is decrypted
        // here before it is set.
        key = DbEncryptionHelper.unEncrypt(key);
        clr.setKey(key);
        
        String name = cursor.getString(cursor.getColumnIndex(DISPLAYNAME));
        name = DbEncryptionHelper.unEncrypt(name);
        clr.setName(name);
        
        String number = cursor.getString(cursor.getColumnIndex(CALLNUMBER));
        number = DbEncryptionHelper.unEncrypt(number);
        clr.setCallNumber(number);
        
        return clr;
    }

    /**
     * 
     * 只修改名称
     *
     * @param clr clr 
     */
    public static void updateName(RecentCallContact clr)
    {
        // Renames only the rows of one contact triple and leaves all other columns untouched.
        String sql = "update " + "callrecord" + " set " + DISPLAYNAME + " = ? where "
                + CALLNUMBER + " = ? and " + CONTACTID + " = ? and " + CONTACTTYPE + " = ?";
        
        String name = DbEncryptionHelper.encrypt(clr.getName());
        String number = DbEncryptionHelper.encrypt(clr.getCallNumber());
        String key = DbEncryptionHelper.encrypt(clr.getKey());
        // Number and key are encrypted so they equal the stored ciphertext; the contact type is
        // bound as a plain integer.
        executeSql(sql, new Object[] { name, number, key, clr.getType()});
    }
    
    /**
     * 更新ID 和 类型
     * 
     * @param people People
     * @param clr RecentCallContact
     */
    public static void updateKeyAndType(People people, RecentCallContact clr)
    {
        // Moves rows from the old identity in people to the new one in clr. For example, rows with
        // number N, key A and type 1 become key B and type 2 when people holds A/1 and clr holds
        // B/2 with number N, and they take clr's name.
        String sql = "update " + "callrecord" + " set " + CONTACTID + " = ?, " + CONTACTTYPE
                + " = ?, " + DISPLAYNAME + " = ? where " + CALLNUMBER + " = ? and " + CONTACTID + " = ? and "
                + CONTACTTYPE + " = ?";
        
        String newKey = DbEncryptionHelper.encrypt(clr.getKey());
        int newKeyType = clr.getType();
        String name = DbEncryptionHelper.encrypt(clr.getName());
        String number = DbEncryptionHelper.encrypt(clr.getCallNumber());
        String oldKey = DbEncryptionHelper.encrypt(people.getKey());
        int oldKeyType = people.getType();
                
        executeSql(sql, new Object[] { newKey, newKeyType, name, number, oldKey, oldKeyType });
    }
    
    /**
     * 将通话记录插入数据库
     * 
     * @param clr  RecentCallContact
     * @return 返回大于0为成功
     */
    public static int addCallLog(RecentCallContact clr)
    {
        // Stays -1 when insert throws, so any value not above 0 means failure.
        int id = -1;
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        Timestamp startTime = clr.getStartTime();
        // A missing timestamp is stored as 0 rather than null, so trans reads back 0.
        long startTimeLong = startTime == null ? 0 : startTime.getTime();
        
        Timestamp endTime = clr.getEndTime();
        long endTimeLong = endTime == null ? 0 : endTime.getTime();
        
        ContentValues values = new ContentValues();
        values.put(CALLNUMBER, DbEncryptionHelper.encrypt(clr.getCallNumber()));
        values.put(CALLTYPE, clr.getCallType());
        values.put(CALLSTATE, clr.getCallState());
        values.put(BEGINTIME, startTimeLong);
        values.put(ENDTIME, endTimeLong);
        values.put(DISPLAYNAME, DbEncryptionHelper.encrypt(clr.getName()));
        values.put(CONTACTID, DbEncryptionHelper.encrypt(clr.getKey()));
        values.put(CONTACTTYPE, clr.getType());
        
        try
        {
            // insert returns -1 on failure, and the row id is narrowed to int.
            id = (int)db.insert("callrecord", null, values);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            // Empties the values on success and failure alike once insert has used them.
            values.clear();
        }
        return id;
    }
    
    /**
     * 根据号码、联系人ID和联系人类型删除通话记录
     * 
     * @param clr
     */
    public static void deleteCallLog(RecentCallContact clr)
    {
        String sql = "delete from " + "callrecord" + " where " + CALLNUMBER + " = ? and " + CONTACTID
                + " = ? and " + CONTACTTYPE + " = ? ";
        
        String number = DbEncryptionHelper.encrypt(clr.getCallNumber());
        String key = DbEncryptionHelper.encrypt(clr.getKey());
        // Deletes every call of one contact triple, in the same encrypted form used by updateName.
        executeSql(sql, new Object[] { number, key, clr.getType() });
    }
    
    /**
     * 删除所有的通话记录
     */
    public static void deleteAll()
    {
        // Passes null arguments, so executeSql takes its single-argument branch.
        executeSql("delete from " + "callrecord", null);
    }
    
    /**
     * 删除/更新通话记录 
     * @param sql SQL或者SQL参数化语句
     * @param args 参数
     */
    private static void executeSql(String sql, Object[] args)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        try
        {
            // execSQL with bind arguments is used only when arguments exist; null args select the
            // plain form.
            if (args != null)
            {
                db.execSQL(sql, args);
            }
            else
            {
                db.execSQL(sql);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", "e.toString : " + e.toString());
        }
    }
    
    /**
     * 通过电话号码查询数据库中的相关记录
     * 
     * @param clr
     * @param filterMiss 是否只过滤未接
     * @return 相关记录的List
     */
    public static List<RecentCallContact> queryCallLogByNumber(RecentCallContact clr, boolean filterMiss)
    {
        
        List<RecentCallContact> list = new ArrayList<RecentCallContact>();
        
        if (clr == null)
        {
            // A null contact gives an empty list rather than null, so callers can iterate without
            // a check.
            Logger.info("eSpaceService", "Hw_CallLog>rcc is null");
            return list;
        }
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        
        try
        {
            StringBuilder cursorStr = new StringBuilder();
            cursorStr.append("select * from ").append("callrecord").append(" where ");
            cursorStr.append(CALLNUMBER).append(" = ? and ");
            cursorStr.append(CONTACTID).append(" = ? and ").append(CONTACTTYPE).append(" = ? ");
            if (filterMiss)
            {
                // The miss filter is appended as the literal text '2', matching the call type
                // string stored by addCallLog.
                cursorStr.append("and ").append(CALLTYPE).append("='").append(CALL_MISS).append("' ");
            }
            // Newest calls come first, ordered by end time in milliseconds.
            cursorStr.append("order by ").append(ENDTIME).append(" desc");
            
            // The three bound values follow the placeholder order of number, contact id and type,
            // and the type is bound as its decimal string.
            cursor = db.rawQuery(cursorStr.toString(), new String[] { DbEncryptionHelper.encrypt(clr.getCallNumber()),
                    DbEncryptionHelper.encrypt(clr.getKey()), String.valueOf(clr.getType()) });
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    RecentCallContact call = trans(cursor);
                    list.add(call);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.error("Hw_CallLog", ">e#" + e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return list;
    }
}
