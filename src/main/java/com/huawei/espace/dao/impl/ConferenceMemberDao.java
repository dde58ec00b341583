/*
 * Stores and reads conference participants in the confuserinfo table, keyed by conference id plus
 * number and an optional alternate number. The number, alternate number and display name go
 * through DbEncryptionHelper.encrypt before they are written or used as WHERE arguments, and
 * through unEncrypt when read back. Queries therefore match on the encrypted column contents,
 * while the conference id stays in plain text. Every method fetches the database from DbVindicate
 * on each call. Inserts and deletes go through excuteSql, which turns a missing database or an SQL
 * exception into false.
 */
package com.huawei.espace.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.ConferenceMemberEntity;
import com.huawei.espace.data.entity.People;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议成员的dao
 */
public final class ConferenceMemberDao {
    //名字
    public static final String NAME = "name";
    //会号
    public static final String CONFID = "confid";
    //号码
    public static final String NUMBER = "number";
    //号码属性
    public static final String ESPACENUM = "espacenum";
    //名字体用
    public static final String NATIVENAME = "nativename";
    //id
    public static final String ID = "ctcmemberid";
    
    /**
     * Maps the TYPE_ constants to column names by index: TYPE_NUMBER 0 is number, TYPE_NAME 1 is
     * name and TYPE_ESPACE_NUMBER 2 is espacenum, so the constants must stay in the same order as
     * this array.
     */
    private static final String[] ARR_MODIFY = new String[] { NUMBER, NAME, ESPACENUM };
    
    public static final int TYPE_NUMBER = 0;
    
    public static final int TYPE_NAME = 1;
    
    public static final int TYPE_ESPACE_NUMBER = 2;
    
    private ConferenceMemberDao() {
    }
    
    /**
     * 添加预约会议的时候选择的与会人
     * 
     * @param confMember
     * @return 已存在相同与会人或执行失败时返回false
     */
    public static boolean addConfMember(ConferenceMemberEntity confMember) {
        // The duplicate check uses conference id, number and alternate number only; the display
        // name does not take part, so the same number under a different name is still rejected.
        boolean isExistSameConf = isExistsSameConf(confMember.getConfId(),
                confMember.getNumber(),
                confMember.geteSpaceNumber());
        if (isExistSameConf) {
            return false;
        }
        String addSql = "insert into confuserinfo (confid,number,espacenum,name) values(?,?,?,?)";
        // The conference id is stored unencrypted, so the confid lookups in the other methods can
        // pass it as it is.
        Object[] addObjs = { confMember.getConfId(), DbEncryptionHelper.encrypt(confMember.getNumber()),
                DbEncryptionHelper.encrypt(confMember.geteSpaceNumber()),
                DbEncryptionHelper.encrypt(confMember.getDisplayName()) };
        return excuteSql(addSql, addObjs);
        
    }
    
    /**
     * Returns true only when the count query finds at least one matching row; no first row, a zero
     * count or any exception yields false, which lets the insert go ahead.
     */
    private static boolean isExistsSameConf(String confId, String number, String espaceNum) {
        SQLiteDatabase database = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try {
            String sql = "select count(*) from confuserinfo where confid = ? and number = ? and espacenum = ? ";
            cursor = database.rawQuery(
                    sql,
                    new String[] { confId, DbEncryptionHelper.encrypt(number), DbEncryptionHelper.encrypt(espaceNum) });
            if (!cursor.moveToFirst()) {
                return false;
            }
            int count = cursor.getInt(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception exp) {
            com.huawei.ecs.mtk.log.Logger.error("eSpaceApp", exp.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }
    
    /**
     * 修改与会人
     * 
     * @param confMember
     * @param type 修改的字段(TYPE_NUMBER, TYPE_NAME, TYPE_ESPACE_NUMBER)
     * @param value
     */
    public static void modifyConfMem(ConferenceMemberEntity confMember, int type, String value) {
        String sql;
        Object[] objs;
        SQLiteDatabase database = DbVindicate.getIns().getDb();
        // type is bounds-checked against ARR_MODIFY because it is concatenated into the SQL as a
        // column name; any value outside 0..2 makes the call a silent no-op.
        if (database == null || confMember == null || type < 0 || type > (ARR_MODIFY.length - 1)) {
            return;
        }
        // With no alternate number the row is matched by conference id and number alone, so every
        // row of that conference sharing the number is updated.
        if (confMember.geteSpaceNumber() == null) {
            sql = "update confuserinfo set " + ARR_MODIFY[type] + " = ? where confid = ? and number = ? ";
            objs = new Object[] { DbEncryptionHelper.encrypt(value), confMember.getConfId(), DbEncryptionHelper.encrypt(confMember.getNumber()) };
        }
        else {
            sql = "update confuserinfo set " + ARR_MODIFY[type]
                    + " = ? where confid = ? and number = ? and espacenum = ? ";
            objs = new Object[] { DbEncryptionHelper.encrypt(value), confMember.getConfId(),
                    DbEncryptionHelper.encrypt(confMember.getNumber()),
                    DbEncryptionHelper.encrypt(confMember.geteSpaceNumber()) };
        }
        // Failures are only logged, so the caller cannot tell whether a row changed.
        try {
            database.execSQL(sql, objs);
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", "e : " + e.toString());
        }
    }
    
    /**
     * 删除当前会议下面的所以的与会人
     * 
     * @param confId
     * @return 执行成功返回true
     */
    public static boolean deleteConfMember(String confId) {
        // Removes every participant row of the conference in one statement; an id with no rows
        // deletes nothing and still returns true.
        String sql = "delete from confuserinfo where confid= ?";
        return excuteSql(sql, new String[] { confId });
    }
    
    /**
     * 查询当前会议的所有与会人
     * 
     * @param confId
     * @return 无结果时返回null
     */
    public static List<ConferenceMemberEntity> queryConfMember(String confId) {
        SQLiteDatabase database = DbVindicate.getIns().getDb();
        // An empty conference id or a missing database returns null rather than an empty list, as
        // does a query with no rows, so callers must check for null.
        if (database == null || StringUtil.isStringEmpty(confId)) {
            return null;
        }
        String sql = "select * from confuserinfo where confid = ?";
        List<ConferenceMemberEntity> confMemberList = null;
        Cursor cursor = null;
        try
        {
        	cursor = database.rawQuery(sql, new String[] { confId });
        	if (null == cursor || !cursor.moveToFirst())
        	{
        		return confMemberList;
        	}
            // The list is created only once a first row exists; if an exception occurs mid-loop,
            // the rows read so far are still returned.
            confMemberList = new ArrayList<ConferenceMemberEntity>();
            do
            {
            	String number = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NUMBER)));
            	String eSpaceNumber = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(ESPACENUM)));
            	String displayName = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NAME)));
            	
            	// Only the alternate number is set on People; the other two constructor arguments
            	// stay null.
            	People people = new People(eSpaceNumber, null, null);
            	ConferenceMemberEntity confMemberNew = new ConferenceMemberEntity(people, displayName, number);
            	confMemberNew.setConfId(confId);
            	confMemberList.add(confMemberNew);
            }while(cursor.moveToNext());
		}
		catch (Exception exp)
		{
			Logger.error("eSpaceApp", "e : " + exp.toString());
		}
        finally
        {
	        if (null != cursor)
	        {
	            cursor.close();
	        }
        }
        return confMemberList;
    }
    
    /**
     * 查询预约界面的指定的与会人成员
     * 
     * @param fromId
     * @param confId
     * @return 无结果时返回null
     */
    public static ConferenceMemberEntity queryOneConfMem(String fromId, String confId) {
        SQLiteDatabase database = DbVindicate.getIns().getDb();
        if (database == null || StringUtil.isStringEmpty(fromId) || StringUtil.isStringEmpty(confId)) {
            return null;
        }
        // The number column is matched against the encrypted fromId, and the plain fromId is
        // reused as the member number instead of decrypting the stored column.
        String sql = "select * from confuserinfo where confid= ? and number= ?";
        ConferenceMemberEntity confMember = null;     
        Cursor cursor = null;
        try
        {
        	cursor = database.rawQuery(sql, new String[] { confId, DbEncryptionHelper.encrypt(fromId) });
        	if (null == cursor || !cursor.moveToFirst())
        	{
        		return confMember;
        	}
        	// Each row overwrites confMember, so when several rows match, the last row read is the
        	// one returned.
        	do
            {		
            	String eSpaceNumber = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(ESPACENUM)));
            	String displayName = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NAME)));
        	
            	People people = new People(eSpaceNumber, null, null);
            	confMember = new ConferenceMemberEntity(people, displayName, fromId);
            	confMember.setConfId(confId);
            }while(cursor.moveToNext());
		}
		catch (Exception exp)
		{
			Logger.error("eSpaceApp", "e : " + exp.toString());
		}
        finally
        {
	        if (null != cursor)
	        {
	            cursor.close();
	        }
        }
        return confMember;
    }
    
    /**
     * When objs is null the statement runs without bind arguments; returns true only if execSQL
     * finishes without throwing.
     */
    private static boolean excuteSql(String sql, Object[] objs) {
        SQLiteDatabase database = DbVindicate.getIns().getDb();
        if (database == null)
            return false;
        try {
            if (objs == null) {
                database.execSQL(sql);
            }
            else {
                database.execSQL(sql, objs);
            }
            return true;
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", "e : " + e.toString());
        }
        return false;
    }
    
}
