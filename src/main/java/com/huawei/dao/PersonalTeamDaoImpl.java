/*
 * Stores, changes, deletes and reads personal team rows in the "personalteam" table through one
 * shared instance obtained from getIns. Each call works on the SQLiteDatabase the caller passes
 * in, so opening and closing the database and any transaction stay with the caller. Team names go
 * through DbEncryption.encrypt on write and DbEncryption.unEncrypt on read, so the stored column
 * and the PersonalTeam object hold different forms of the name. Delete, update and query take a
 * raw SQL condition that follows "where". Every method returns false on null arguments and logs
 * database exceptions instead of rethrowing them.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Database access for personal teams.
 * @see
 */
public class PersonalTeamDaoImpl
{
    /**
     * instance of PersonalTeamDaoImpl
     */
    private static PersonalTeamDaoImpl ins = new PersonalTeamDaoImpl();

    /**
     * 
     * constructor
     */
    private PersonalTeamDaoImpl()
    {
        
    }
    
    /**
     * 
     * addRecord
     * @param  kp PersonalTeam
     * @param  dbHandler SQLiteDatabase
     * @return boolean
     */
    public boolean addRecord(PersonalTeam kp, SQLiteDatabase dbHandler)
    {
        boolean bRet = false;
        // Null arguments return false before any database work, so the return value alone cannot
        // tell a rejected call from a failed insert.
        if ((null == kp) || (null == dbHandler))
        {
            return bRet;
        }
        
        try
        {
            ContentValues content = new ContentValues();
            // Only fields that have values are put, so a null id or name is left out of the row
            // rather than written as NULL.
            if (kp.getTeamId() != null)
            {
                content.put("teamid", kp.getTeamId());
            }
            if (kp.getTeamName() != null)
            {
                // 加密
                content.put("teamname", DbEncryption.encrypt(kp.getTeamName()));
            }
            // A team index of -1 counts as unset and is left out; any other value, including 0, is
            // written.
            if (-1 != kp.getTeamIndex())
            {
                content.put("teamindex", kp.getTeamIndex());
            }
            
            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that
            // value is not read here, so true means only that no exception reached the catch
            // below.
            dbHandler.insert("personalteam", null, content);
            bRet = true;
            content.clear();
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
  
    /**
     * 
     * delRecord
     * @param :conditionStr String
     * @param  dbHandler SQLiteDatabase
     * @return boolean
     */
    public boolean delRecord(String conditionStr, SQLiteDatabase dbHandler)
    {
        boolean bRet = false;
        // conditionStr is spliced in as raw SQL after "where", so it must be a complete condition
        // with its values written inline; an empty string leaves "where " and fails with a syntax
        // error that is caught below.
        if ((null == conditionStr) || (null == dbHandler))
        {
            return bRet;
        }
        
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("delete from personalcontact where " + conditionStr).end();
        }
        
        try
        {
            // A condition that matches no rows still returns true.
            dbHandler.execSQL("delete from personalteam where " + conditionStr);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }

    /**
     * 
     * modifyRecord
     * @param :conditionStr String
     * @param :kp PersonalTeam
     * @param  dbHandler SQLiteDatabase
     * @return boolean
     */
    public boolean modifyRecord(String conditionStr, PersonalTeam kp, SQLiteDatabase dbHandler)
    {
        boolean bRet = false;
        if ((null == conditionStr) || (null == kp) || (null == dbHandler))
        {
            return bRet;
        }
        
        // Built outside the try, so an exception from DbEncryption.encrypt here reaches the caller
        // instead of being logged as it is in addRecord.
        ContentValues content = new ContentValues();
        if (kp.getTeamId() != null)
        {
            content.put("teamid", kp.getTeamId());
        }
        if (kp.getTeamName() != null)
        {
            // 加密
            content.put("teamname", DbEncryption.encrypt(kp.getTeamName()));
        }
        if (-1 != kp.getTeamIndex())
        {
            content.put("teamindex", kp.getTeamIndex());
        }
        
        try
        {
            // The condition is the where clause with no bind arguments. If kp has no id, no name
            // and index -1, content is empty, SQLiteDatabase.update rejects it with an exception,
            // and the call is logged and returns false.
            dbHandler.update("personalteam", content, conditionStr, null);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }

    /**
     * 
     * queryRecord
     * @param :conditionStr String
     * @param :dbHandler SQLiteDatabase
     * @param :result List<PersonalTeam> 查询结果集，为null时不查询并返回false
     * @return boolean
     */
    public boolean queryRecord(String conditionStr, SQLiteDatabase dbHandler, List<PersonalTeam> result) throws Exception
    {
        boolean bRet = false;
        // A null result list returns false without querying, because rows are added to the
        // caller's list in place.
        if ((null == conditionStr) || (null == dbHandler) || (null == result))
        {
            return bRet;
        }
        
        Cursor cur = null;
        
        try
        {
            // Columns are read by position, CLM_ID 0, CLM_NAME 1, CLM_INDEX 2, so with select *
            // the table's columns must be in the order teamid, teamname, teamindex.
            cur = dbHandler.rawQuery("select * from personalteam where " + conditionStr, null);
            // An empty result makes moveToFirst false and leaves result unchanged.
            if(cur != null && cur.moveToFirst())
            {
                // 未传递则自内部创建
                if (result == null)
                {
                    result = new ArrayList<PersonalTeam>(cur.getCount());
                }
                
                do
                {
                    PersonalTeam team = new PersonalTeam();
                    team.setTeamId(cur.getString(CLM_ID));
                    //解密
                    team.setTeamName(DbEncryption.unEncrypt(cur.getString(CLM_NAME)));                    
                    team.setTeamIndex(cur.getInt(CLM_INDEX));
                    // Rows are appended, so entries already in result stay ahead of the new ones.
                    result.add(team);
                }
                while(cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            // In finally, so the cursor is closed on both normal and exceptional exit.
            if (cur != null)
            {
                cur.close();
            }
            
        }
        
        // Reached after a logged exception too, so true here means only that the arguments were
        // non-null, and result may then be partly filled.
        bRet = true;
        return bRet;
    }
    
    /** 
     * get instance 
     * @return PersonalTeamDaoImpl
     */
    public static PersonalTeamDaoImpl getIns()
    {
        // The single instance is created when the class loads and is shared by all callers; it
        // holds no state of its own.
        return ins;
    }

    /**
     * column of id
     */
    private final static byte CLM_ID = 0;
    /**
     * column of name
     */
    private final static byte CLM_NAME = 1;
    /**
     * column of index
     */
    private final static byte CLM_INDEX= 2;
}
