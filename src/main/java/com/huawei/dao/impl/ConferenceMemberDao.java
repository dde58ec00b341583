/*
 * Stores conference participants in the SQLite table confuserinfo, using the shared database from
 * DbVindicate. The number, eSpace number and name columns are passed through DbEncryptionHelper
 * when written and read, while confid and datauserid stay plain. Static methods insert, change,
 * delete and list members by conference id, and inserts and deletes go through executeSql, which
 * reports failure as false instead of throwing. Lookups by number encrypt the argument before
 * comparing it with the stored text, so they match only if encrypt returns the same text for the
 * same input. The instance methods create or extend the table and name the columns for an
 * encryption upgrade.
 */
package com.huawei.dao.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.factory.TableStrategy;
import com.huawei.dao.factory.UpgradeEncrypt;
import com.huawei.dao.factory.UpgradeObject;
import com.huawei.dao.util.DaoUtil;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.sql.SQLTools;

import java.util.ArrayList;
import java.util.List;

public final class ConferenceMemberDao implements TableStrategy, UpgradeObject
{
    public static final String ID = "ctcmemberid";
    
    public static final String NAME = "name";
    
    public static final String NUMBER = "number";
    
    public static final String NATIVENAME = "nativename";
    
    public static final String CONFID = "confid";
    
    public static final String ESPACENUM = "espacenum";
    
    public static final String DATAUSERID = "datauserid";
    
    /**
     * The three TYPE_ values are indexes into ARR_MODIFY and select the column that modifyConfMem
     * changes.
     */
    public static final int TYPE_NUMBER = 0;
    
    public static final int TYPE_NAME = 1;
    
    public static final int TYPE_ESPACE_NUMBER = 2;
    
    public static final String TB_NAME = "confuserinfo";

    /**
     * The order must stay in step with the TYPE_ constants: TYPE_NUMBER 0 picks number, TYPE_NAME
     * 1 picks name and TYPE_ESPACE_NUMBER 2 picks espacenum.
     */
    private static final String[] ARR_MODIFY = { NUMBER, NAME, ESPACENUM };

    /**
     * Returns false without inserting when a row with the same conference, number and eSpace
     * number already exists, and also when the write fails; returns true only after the insert
     * runs.
     */
    public static boolean addConfMember(ConferenceMemberEntity confMemberEntity)
    {
        // For the member flagged as self the display number is stored in the number column, and
        // the duplicate check uses that same value.
        String number = confMemberEntity.isSelf() ? confMemberEntity.getDisplayNumber() : confMemberEntity.getNumber();
        if (isExistsSameConf(confMemberEntity.getConfId(), number, confMemberEntity.getConfMemEspaceNumber()))
        {
            return false;
        }
        
        String sql = "insert into " + TB_NAME + " (" + CONFID + "," + NUMBER + "," + ESPACENUM + "," + NAME + "," + DATAUSERID + ") values(?,?,?,?,?)";
        
        Object[] args =
        {
                confMemberEntity.getConfId(),
                DbEncryptionHelper.encrypt(number), 
                DbEncryptionHelper.encrypt(confMemberEntity.getConfMemEspaceNumber()), 
                DbEncryptionHelper.encrypt(confMemberEntity.getOriginDisplayName()),
                confMemberEntity.getDataUserId()
        };
        
        return executeSql(sql, args);
    }
    
    /**
     * Counts rows matching the conference, the encrypted number and the encrypted eSpace number. A
     * null eSpace number needs the "is null" form because "= ?" never matches a NULL column in
     * SQL. Any exception is logged and treated as "not found", so the caller goes on to insert.
     */
    private static boolean isExistsSameConf(String confid, String number, String espaceNumber)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try
        {       

            String sql;
            String[] arrayOfString;
            if (espaceNumber == null)
            {
                sql  = "select count(*) from " + TB_NAME + " where " + CONFID + " = ? and " + NUMBER + " = ? and " + ESPACENUM + " is null";                 
                arrayOfString =  new String[] { confid, DbEncryptionHelper.encrypt(number)};
            }
            else
            {
                arrayOfString =  new String[] { confid, DbEncryptionHelper.encrypt(number), DbEncryptionHelper.encrypt(espaceNumber)};        
                sql = "select count(*) from " + TB_NAME + " where " + CONFID + " = ? and " + NUMBER + " = ? and " + ESPACENUM + " = ? ";  
            }

            cursor = db.rawQuery(sql, arrayOfString);
            if (!cursor.moveToFirst())
            {
                return false;
            }
            return cursor.getInt(0) > 0;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
            return false;
        }
        finally
        {
            // The cursor is closed on every path, including the early returns inside the try.
            if (null != cursor)
            {
                cursor.close();
            }
        }
    }

    /**
     * Sets one column, chosen by type, to the encrypted name for the member's rows in its
     * conference. It returns without doing anything when the database or entity is null or type is
     * outside 0..2, so type 3 is ignored. A failed update is only logged, and the caller gets no
     * result.
     */
    public static void modifyConfMem(ConferenceMemberEntity conferenceMemberEntity, int type, String name)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || conferenceMemberEntity == null || type < 0 || type > ARR_MODIFY.length - 1)
        {
            return;
        }       
        
        String sql;
        Object[] args;
        // With no eSpace number the match ignores espacenum, so every row with this conference and
        // number changes; otherwise the eSpace number must match as well.
        if (TextUtils.isEmpty(conferenceMemberEntity.getConfMemEspaceNumber()))
        {
            sql = "update " + TB_NAME + " set " + ARR_MODIFY[type] + " = ? where " + CONFID + " = ? and " + NUMBER + " = ? ";
            args = new Object[] { DbEncryptionHelper.encrypt(name), conferenceMemberEntity.getConfId(), DbEncryptionHelper.encrypt(conferenceMemberEntity.getNumber())};
        }
        else 
        {
            sql = "update " + TB_NAME + " set " + ARR_MODIFY[type] + " = ? where " + CONFID + " = ? and " + NUMBER + " = ? and " + ESPACENUM + " = ? ";
            args = new Object[] { DbEncryptionHelper.encrypt(name), conferenceMemberEntity.getConfId(), DbEncryptionHelper.encrypt(conferenceMemberEntity.getNumber()), DbEncryptionHelper.encrypt(conferenceMemberEntity.getConfMemEspaceNumber())};
        }
        
        try
        {
            db.execSQL(sql, args);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * Removes all members of one conference; confid is compared unencrypted because it is stored
     * that way.
     */
    public static boolean deleteConfMember(String confId)
    {
        String sql = "delete from " + TB_NAME + " where " + CONFID + "= ?";

        String[] arr = { confId };

        return executeSql(sql, arr);
    }
    
    /**
     * Matches on conference and encrypted number only, so rows that differ only in eSpace number
     * are all removed; a null entity returns false without touching the table.
     */
    public static boolean deleteConfMember(ConferenceMemberEntity conferenceMemberEntity)
    {
        if (conferenceMemberEntity == null)
        {
            return false;
        }
        String sql = "delete from " + TB_NAME + " where " + CONFID + " = ? and " + NUMBER + " = ?";
        String[] arr = { conferenceMemberEntity.getConfId(), DbEncryptionHelper.encrypt(conferenceMemberEntity.getNumber()) };

        return executeSql(sql, arr);
    }

    /**
     * Returns null when there is no database, confId is empty, or no row matches. Otherwise it
     * returns one entity per row. If an exception is thrown after the list is created, the rows
     * added so far are returned.
     */
    public static List<ConferenceMemberEntity> queryConfMember(String confId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        List<ConferenceMemberEntity> list = null;
        if (db == null || TextUtils.isEmpty(confId))
        {
            return null;
        }
        
        Cursor cursor = null;
        try
        {
            String sql = "select * from " + TB_NAME + " where " + CONFID + " = ?";
            cursor = db.rawQuery(sql, new String[] {confId});
            if (cursor == null || !cursor.moveToFirst())
            {
                return list;
            }
            
            list = new ArrayList<ConferenceMemberEntity>();
            do
            {
                String number = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NUMBER)));  
                
                // datauserid is a varchar column, so it is parsed here; "123" becomes 123L, and an
                // empty or non-numeric value leaves the id unset.
                String dataUserIdValue = cursor.getString(cursor.getColumnIndex(DATAUSERID));
                Long dataUserId = null;
                if (!TextUtils.isEmpty(dataUserIdValue))
                {
                    try
                    {
                        dataUserId = Long.valueOf(dataUserIdValue);
                    }
                    catch (NumberFormatException e)
                    {
                        // not a number, leave the data user id unset
                        dataUserId = null;
                    }
                }

                String espaceNumber =  DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(ESPACENUM)));
         
                String originName = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NAME)));
              
                // The People object carries only the eSpace number; the other two arguments are
                // null.
                People peoPle = new People(espaceNumber, null, null);
                ConferenceMemberEntity conMemberEntity = new ConferenceMemberEntity(peoPle, originName, number);
                conMemberEntity.setConfId(confId);

                if (dataUserId != null)
                {
                    conMemberEntity.setDataUserId(dataUserId);
                }
                
                // Every member loaded from the table gets status 2.
                conMemberEntity.setStatus(2);

                list.add(conMemberEntity);
            }
            while (cursor.moveToNext());
            return list;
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
     * Runs a write with bound arguments, or without any when arr is null. Returns false when the
     * database is missing or the statement throws, and true otherwise.
     */
    private static boolean executeSql(String sql, Object[] arr)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return false;
        }
        try
        {
            if (arr == null)
            {
                db.execSQL(sql);
            }
            else
            {
                db.execSQL(sql, arr);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
            return false;
        }
        
        return true;
    }

    /**
     * Builds the full current schema in one statement and returns the executor's result.
     */
    @Override
    public boolean create(SQLiteDatabase db)
    {
        String sql = createTbSql();
        return SQLTools.EXECUTOR.execute(db, sql);
    }

    @Override
    public boolean exist(SQLiteDatabase db)
    {
        return DaoUtil.getIns().isTableExist(db, TB_NAME);
    }

    /**
     * Adds each column that older tables lack, one ALTER at a time, so running it again on an
     * up-to-date table changes nothing. SQLite cannot add a primary key with ALTER TABLE, so an ID
     * column added here is a plain integer. The executor's return values are ignored, and only an
     * SQLException gives false.
     */
    @Override
    public boolean update(SQLiteDatabase db)
    {
        List<String> columns = DaoUtil.getIns().getColumnNames(db, TB_NAME);
        try
        {
            if (!columns.contains(ID))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + ID + " integer");
            }
            
            if (!columns.contains(CONFID))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + CONFID + " varchar(36)");
            }
            
            if (!columns.contains(NUMBER))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + NUMBER + " varchar(21)");
            }
            
            if (!columns.contains(ESPACENUM))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + ESPACENUM + " varchar(21)");
            }
            
            if (!columns.contains(NAME))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + NAME + " varchar(32)");
            }

            if (!columns.contains(NATIVENAME))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + NATIVENAME + " varchar(32)");
            }

            if (!columns.contains(DATAUSERID))
            {
                SQLTools.EXECUTOR.execute(db, "alter table " + TB_NAME + " add " + DATAUSERID + " varchar(32)");
            }
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e);
            return false;
        }

        return true;
    }
    
    /**
     * SQLite does not enforce varchar lengths, so the sizes here do not limit how long the
     * encrypted values can be.
     */
    private static String createTbSql()
    {
        return "create table " + TB_NAME + " (" 
                + ID + " integer primary key autoincrement" + ", "
                + CONFID + " varchar(36)" + ", " 
                + NUMBER + " varchar(21)" + ", " 
                + ESPACENUM + " varchar(21)" + ", " 
                + NAME + " varchar(32)" + ", "
                + NATIVENAME + " varchar(32)" + ", " 
                + DATAUSERID + " varchar(32)" + ")";
    }
    
    /**
     * The sensitive text columns are upgraded row by row, keyed by ID; confid and datauserid are
     * left out, which matches how the insert writes them in plain form.
     */
    @Override
    public void upgradeEncrypt(SQLiteDatabase db, UpgradeEncrypt upgrade)
    {
        String[] fields = {NUMBER, ESPACENUM, NAME, NATIVENAME};
        upgrade.upgradeEncrypt(db, TB_NAME, ID, fields);
    }
}
