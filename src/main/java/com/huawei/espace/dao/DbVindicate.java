/*
 * Opens, creates and upgrades one SQLite database per account, then keeps that single open handle
 * for the rest of the program. openDatabase builds the account's folder and file under the app
 * files directory and opens the file. It then calls checkDb, which reads the last version row from
 * dbinfo. If that row is missing or older than DB_VERSION, every table runs through its init
 * method, which creates the table or adds any missing columns. The new version row is written only
 * when all of them succeed. Trimming of old records is then started on a background thread, and a
 * failed open or upgrade ends the process.
 */
package com.huawei.espace.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.ApplicationHandler;
import com.huawei.espace.dao.impl.ConferenceDao;
import com.huawei.espace.dao.impl.DepartNoticeDao;
import com.huawei.espace.dao.impl.RecentCallContactDao;
import com.huawei.espace.dao.impl.RecentChatContactDao;
import com.huawei.espace.dao.impl.UserCfgDao;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.common.ActivityStack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide singleton; the shared db and helper fields make every caller see the same
 * connection, and openDatabase replaces it for all of them.
 */
public class DbVindicate
{
    /**
     * Schema version written into dbinfo after a successful create or upgrade; onUpgrade compares
     * it with the stored value as a plain string, so raising it forces every init method to run
     * again on the next open.
     */
    private static final String DB_VERSION = "V1.3.1";

    /**
     * Stored versions that sort below this string still hold data from before encryption;
     * onUpgrade encrypts that data and shifts conference data before it records the new version.
     */
    private static final String DB_ENCRYPTION_VERSION = "V1.2.4";
    
    /**
     * Written into the remark column of each dbinfo row that modifyDbInfoTb inserts.
     */
    private static final String DB_DESC = "BASE VERSION V1.0.0";
    
    /**
     * Prepended to the lower-cased account id to form the database file name inside that account's
     * folder.
     */
    private static final String DB_PREFIX = "e";
    
    public static final int MAX_RECORD_CALLRECORD = 100;
    
    public static final int MAX_RECORD_DEPARTNOTICE = 40;
    
    public static final int MAX_RECORD_RECENTCONTACT = 40;
    
    public static final int MAX_RECORD_CONFLIST_CTC = 10;
    
    /**
     * Lazily created by getIns under the class lock, so no more than one instance can exist.
     */
    private static DbVindicate ins;
    
    /**
     * Replaced on every successful open; in this class it is used only in onUpgrade, to encrypt
     * rows written before DB_ENCRYPTION_VERSION.
     */
    private DbEncryptionHelper helper = null;
    
    /**
     * Worked on at class load through the application instance, so EspaceApp must already be set
     * up when this class first loads. For an account "User01" the database ends up at
     * <filesDir>/user01/euser01.
     */
    public static final String DB_PATH = EspaceApp.getIns().getFilesDir()
            + "/";
    
    /**
     * The current connection. It is null before the first open, after closeDb, and after an open
     * that fails to create the folder.
     */
    private SQLiteDatabase db = null;
    
    /**
     * Synchronized on the class so two threads racing on the first call cannot each build their
     * own instance.
     */
    public static synchronized DbVindicate getIns()
    {
        if (null == ins)
        {
            ins = new DbVindicate();
        }
        return ins;
    }
    
    /**
     * Synchronized on the instance, so opens cannot overlap, although getDb and closeDb take no
     * lock. The order of the steps matters: the old handle is closed, the file is opened, helper
     * is set, the schema is checked, and only then are the account record and trimming touched.
     */
    public synchronized void openDatabase(String uiid)
    {
        // A null id does nothing at all, and any connection that is already open stays open.
        if (uiid != null)
        {
            try
            {
                // Closing first means the handle for a previous account is released before this
                // field is pointed at the new file.
                if (db != null)
                {
                    closeDb();
                }
                
                // The folder name is the id lower-cased with the device locale, so "User01" and
                // "user01" map to the same folder and file.
                File directoryFile = new File(DB_PATH
                        + uiid.toLowerCase(Locale.getDefault()));
                
                // A regular file sitting at the folder path makes isDirectory false. mkdirs then
                // fails, and the method returns with db already null from the close above.
                if (!directoryFile.isDirectory() || !directoryFile.exists())
                {
                    if (directoryFile.mkdirs())
                    {
                    }
                    else
                    {
                        Logger.info("eSpaceApp", "Creat directory fail...");
                        return;
                    }
                }
                
                // Opens the file, or creates an empty one. A file that is new or lacks dbinfo
                // takes the branch in checkDb that builds every table from scratch.
                db = SQLiteDatabase.openOrCreateDatabase(new File(
                        directoryFile,
                        DB_PREFIX + uiid.toLowerCase(Locale.getDefault())),
                        null);
                // Set before checkDb because onUpgrade may call helper.encryptAllOldData on this
                // same connection.
                helper = new DbEncryptionHelper();
                
                // Schema work comes before the DAO calls below, so the tables and columns they use
                // exist by then.
                checkDb(db);
                // Uses the same lower-cased form of the id as the folder and file names.
                UserCfgDao.addAccountRecord(uiid.toLowerCase(Locale
                        .getDefault()));
                
                // Starts trimming on a separate thread and returns at once, so the open does not
                // wait for the deletes.
                deleteExcessRecord();
            }
            catch (Exception e)
            {
                // Any exception from opening, schema checks or the calls above lands here.
                // getColumnNames and isTableExist throw straight through the init methods, and
                // every one ends with all activities closed and the process killed.
                Logger.error("eSpaceApp", e.toString());
                
                ActivityStack.getInstance().popupAllExcept(null);
                ApplicationHandler.getIns().killProcess();
                
            }
        }
    }
    
    /**
     * Builds the same path as openDatabase without opening or creating anything, so it only
     * reports whether this account's file is already on disk; it expects a non-null id.
     */
    public boolean dbExists(String uiid)
    {
        File directoryFile = new File(DB_PATH
                + uiid.toLowerCase(Locale.getDefault()));
        
        File databaseFile = new File(directoryFile, DB_PREFIX
                + uiid.toLowerCase(Locale.getDefault()));
        
        return databaseFile.exists();
    }
    
    /**
     * Reopens on demand with the signed-in account's id. If that open returns early, for example
     * because the folder could not be made, the result is still null.
     */
    public SQLiteDatabase getDb()
    {
        // Covers both a handle that was never set and one that was closed elsewhere without
        // clearing the field.
        if (db == null || true != db.isOpen())
        {
            openDatabase(SelfDataHandler.getIns().getSelfData().getAccount());
        }
        
        return db;
    }
    
    /**
     * Returns the version string of the newest dbinfo row. It returns null when the table has no
     * rows or the query throws, and onUpgrade treats null as "needs upgrade".
     */
    private String queryOldVersion(SQLiteDatabase sqlDb)
    {
        Cursor cursor = null;
        String version = null;
        try
        {
            // dbinfo gets a new row on every upgrade instead of an update, so ordering by the
            // autoincrement id descending and taking one row gives the latest version written.
            cursor = sqlDb.rawQuery("select version from dbinfo order by id desc limit 0,1",
                    null);
            
            // moveToFirst is false on an empty result, so version stays null.
            if (cursor != null && cursor.moveToFirst())
            {
                version = cursor.getString(0);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceApp", e.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return version;
    }
    
    /**
     * Picks between upgrading an existing schema and initialising a database that has no dbinfo
     * table. In the second case no encryption of old rows is done, and the version row is written
     * straight away.
     */
    private void checkDb(SQLiteDatabase db)
    {
        // The presence of dbinfo is what marks a database this code has already versioned.
        if (isTableExist(db, "dbinfo"))
        {
            String oldVersion = queryOldVersion(db);
            Logger.debug("eSpaceApp", "DatabaseVersion: " + oldVersion);
            // Passes the stored string, which may be null, together with the current DB_VERSION;
            // when the stored version is equal or higher, nothing is changed.
            onUpgrade(db, oldVersion, DB_VERSION);
        }
        else
        {
            // Created before the other tables so that modifyDbInfoTb can insert into it once they
            // are all in place.
            db.execSQL("create table dbinfo (id integer primary key autoincrement, version varchar(32) not null, remark varchar(126))");
            
            // Tables that already exist here (for example in a file that predates dbinfo) only get
            // their missing columns added, and their rows are kept.
            if (isUpgradeTb(db))
            {
                modifyDbInfoTb(db);
            }
            else
            {
                // If any table fails to build, the process is killed. The dbinfo table just
                // created stays empty, so the next open goes through onUpgrade with a null version
                // and retries every table.
                ActivityStack.getInstance().popupAllExcept(null);
                ApplicationHandler.getIns().killProcess();
            }
        }
    }
    
    /**
     * Errors from close are only logged. The finally block clears the field even then, so the next
     * getDb or openDatabase opens a fresh handle.
     */
    public void closeDb()
    {
        try
        {
            if (db != null)
            {
                db.close();
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceApp", e.toString());
        }
        finally
        {
            if (db != null)
            {
                db = null;
            }
        }
    }
    
    /**
     * Runs the table init methods in a fixed order and stops at the first one that fails, so
     * tables after it are left untouched until the next attempt. It returns true only when all
     * eleven succeed, and each step is idempotent, so running it again on an up-to-date schema
     * changes nothing.
     */
    private boolean isUpgradeTb(SQLiteDatabase db)
    {
        if (!initUserCfgTb(db))
        {
            return false;
        }
        if (!initCallRecordTb(db))
        {
            return false;
        }
        
        if (!initCallerListTb(db))
        {
            return false;
        }
        
        if (!initSmsboxTb(db))
        {
            return false;
        }
        
        if (!initConfListTb(db))
        {
            return false;
        }
        
        if (!initConfUserInfoTb(db))
        {
            return false;
        }
        
        if (!initLocalContactTb(db))
        {
            return false;
        }
        
        if (!initChatHistoryTb(db))
        {
            return false;
        }
        
        if (!initDepartmentNoticeTb(db))
        {
            return false;
        }
        
        if (!initBulletinTb(db))
        {
            return false;
        }
        
        if (!initRecentcontact(db))
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Creates the bulletin table when it is absent. It has no column-adding branch, so an existing
     * bulletin table is left exactly as it is.
     */
    private boolean initBulletinTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, BULLETIN_TB))
        {
            try
            {
                db.execSQL("create table " + BULLETIN_TB
                        + "("
                        + " id varchar(32) primary key not null,"
                        + " time long " + ", state integer default 0" + ")");
            }
            catch (SQLException e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        return true;
    }
    
    /**
     * Creates the user settings table with its full column set, or adds each missing column to an
     * existing one. ALTER TABLE ADD fills existing rows with the column default, or NULL where
     * none is given, so stored settings survive.
     */
    private boolean initUserCfgTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, USERCFG_TB))
        {
            try
            {
                db.execSQL("create table "
                        + USERCFG_TB
                        + "( "
                        + " id integer primary key autoincrement, "
                        + " user varchar(21) unique not null, "
                        + " password varchar(50), "
                        + " savepassword integer default 0, "
                        + " autologin integer default 0, "
                        + " callstate integer default 0, "
                        + " timestamp varchar(21) default '00000000000000', "
                        + " nogroupmsg integer default 0, "
                        + " callernumber varchar(32), "
                        + " ringstate integer, "
                        + " shakestate integer default 0, "
                        + " islocalcallprompt integer default 1,"
                        + " isctdprompt integer default 1,"
                        + " isshowoffline integer default 1,"
                        + " isautosetcallstate integer default 0,"
                        + " issetcountrycode integer default 1,"
                        + " isshowalllocalcontact integer default 1,"
                        + " ismatchmobile integer default 0, " + " dbencrypttype integer default 0," + " lbssettingtip integer default 1,"
                        + " bAutoAccept integer default 0,"
                        + " autoAcceptTime integer default 1)");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            // Read outside the try, so an exception here skips the catch below and propagates up
            // through isUpgradeTb to openDatabase.
            List<String> updateFieldList = getColumnNames(db, USERCFG_TB);
            try
            {
                // Each check compares exact column names as SQLite reports them, so a column that
                // differs only in case counts as missing.
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + USERCFG_TB + " add id integer");
                }
                
                if (!updateFieldList.contains("user"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add user varchar(21)");
                }
                
                if (!updateFieldList.contains("password"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add password varchar(50) ");
                }
                
                if (!updateFieldList.contains("savepassword"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add  savepassword integer default 0");
                }
                
                if (!updateFieldList.contains("autologin"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add autologin integer default 0");
                }
                
                if (!updateFieldList.contains("callstate"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add callstate integer");
                }
                
                if (!updateFieldList.contains("timestamp"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add timestamp varchar(21) default '00000000000000'");
                }
                
                if (!updateFieldList.contains("nogroupmsg"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add nogroupmsg integer default 0");
                }
                
                if (!updateFieldList.contains("callernumber"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add callernumber varchar(32)");
                }
                
                if (!updateFieldList.contains("ringstate"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add ringstate integer");
                }
                
                if (!updateFieldList.contains("shakestate"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add shakestate integer default 0");
                }
                
                if (!updateFieldList.contains("islocalcallprompt"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add islocalcallprompt integer default 1");
                }
                
                if (!updateFieldList.contains("isctdprompt"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add isctdprompt integer default 1");
                }
                
                if (!updateFieldList.contains("isshowoffline"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add isshowoffline integer default 1");
                }
                
                if (!updateFieldList.contains("isautosetcallstate"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add isautosetcallstate integer default 0");
                }
                
                if (!updateFieldList.contains("issetcountrycode"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add issetcountrycode integer default 1");
                }
                
                if (!updateFieldList.contains("isshowalllocalcontact"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add isshowalllocalcontact integer default 1");
                }
                
                if (!updateFieldList.contains("ismatchmobile"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add ismatchmobile integer default 0");
                }
                
                if (!updateFieldList.contains("dbencrypttype"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add dbencrypttype integer default 0");
                }
                
                if (!updateFieldList.contains("lbssettingtip"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add lbssettingtip integer default 1");
                }
                
                if (!updateFieldList.contains("bAutoAccept"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add bAutoAccept integer default 0");
                }
                
                if (!updateFieldList.contains("autoAcceptTime"))
                {
                    db.execSQL("alter table " + USERCFG_TB
                            + " add autoAcceptTime integer default 1");
                }
            }
            catch (SQLException e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            // The list is local, so clearing it only drops references early; a SQLException above
            // returns before this line runs.
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Same create-or-add-columns pattern for call history; columns added later on an older table
     * come without the not null constraints that a fresh create applies.
     */
    private boolean initCallRecordTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, CALLRECORD_TB))
        {
            try
            {
                db.execSQL("create table "
                        + CALLRECORD_TB
                        + " ("
                        + " id integer primary key autoincrement not null,"
                        + " callnumber varchar(32) not null,"
                        + " calltype varchar(1) not null,"
                        + " utcbegintime long," + " utcendtime long,"
                        + "callstate integer," + " contactid verchar(32),"
                        + " contacttype integer default 0,"
                        + " displayname varchar(32)" + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            // Column names come from the result shape of a one-row select, so they are found even
            // when the table holds no rows.
            List<String> updateFieldList = getColumnNames(db, CALLRECORD_TB);
            try
            {
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add id integer");
                }
                
                if (!updateFieldList.contains("callnumber"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add callnumber varchar(32)");
                }
                
                if (!updateFieldList.contains("calltype"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add calltype varchar(1)");
                }
                
                if (!updateFieldList.contains("utcbegintime"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add utcbegintime long");
                }
                
                if (!updateFieldList.contains("utcendtime"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add utcendtime long");
                }
                
                if (!updateFieldList.contains("callstate"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add callstate integer");
                }
                
                if (!updateFieldList.contains("contactid"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add contactid varchar(32)");
                }
                
                if (!updateFieldList.contains("contacttype"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add contacttype integer default 0");
                }
                if (!updateFieldList.contains("displayname"))
                {
                    db.execSQL("alter table " + CALLRECORD_TB
                            + " add displayname varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for the three-column caller number list; a failure in any ALTER
     * returns false and stops isUpgradeTb.
     */
    private boolean initCallerListTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, CALLERLIST_TB))
        {
            try
            {
                db.execSQL("create table "
                        + CALLERLIST_TB
                        + " ("
                        + " id integer primary key autoincrement, "
                        + " callernumber varchar(32), "
                        + " remark varchar(32) " + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db, CALLERLIST_TB);
            
            try
            {
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + CALLERLIST_TB
                            + " add id integer");
                }
                
                if (!updateFieldList.contains("callernumber"))
                {
                    db.execSQL("alter table " + CALLERLIST_TB
                            + " add callernumber varchar(32)");
                }
                
                if (!updateFieldList.contains("remark"))
                {
                    db.execSQL("alter table " + CALLERLIST_TB
                            + " add remark varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for stored SMS entries, keyed by an autoincrement id on a fresh
     * create.
     */
    private boolean initSmsboxTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, SMSBOX_TB))
        {
            try
            {
                db.execSQL("create table "
                        + SMSBOX_TB
                        + " ("
                        + " id integer primary key autoincrement, "
                        + " smsfrom varchar(32), "
                        + " name varchar(32), "
                        + " utctime long ,"
                        + " smscontent varchar(256), "
                        + " userid varchar(32)" + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db, SMSBOX_TB);
            try
            {
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + SMSBOX_TB + " add id integer");
                }
                if (!updateFieldList.contains("smsfrom"))
                {
                    db.execSQL("alter table " + SMSBOX_TB
                            + " add smsfrom varchar(32)");
                }
                if (!updateFieldList.contains("name"))
                {
                    db.execSQL("alter table " + SMSBOX_TB
                            + " add name varchar(32)");
                }
                if (!updateFieldList.contains("utctime"))
                {
                    db.execSQL("alter table " + SMSBOX_TB + " add utctime long");
                }
                if (!updateFieldList.contains("smscontent"))
                {
                    db.execSQL("alter table " + SMSBOX_TB
                            + " add smscontent varchar(256)");
                }
                if (!updateFieldList.contains("userid"))
                {
                    db.execSQL("alter table " + SMSBOX_TB
                            + " add userid varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for the conference list, whose key on a fresh create is the confid
     * text column rather than an integer id.
     */
    private boolean initConfListTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, CONFLIST_TB))
        {
            try
            {
                db.execSQL("create table "
                        + CONFLIST_TB
                        + " ("
                        + " confid varchar(36) primary key ,"
                        + " confsbj varchar(64),"
                        + " utcbegintime long,"
                        + " confcer varchar(21)," + " utcendtime long,"
                        + " conftype integer default 1,"
                        + " conftimezone varchar(16),"
                        + "confcaccount varchar(32),"
                        + " confroom varchar(32),"
                        + " confagenda varchar(32),"
                        + " mediatype integer default 0,"
                        + " masteraccount varchar(32) " + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db, CONFLIST_TB);
            try
            {
                if (!updateFieldList.contains("confid"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add confid varchar(36)");
                }
                
                if (!updateFieldList.contains("confsbj"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add confsbj varchar(64)");
                }
                
                if (!updateFieldList.contains("utcbegintime"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add utcbegintime long");
                }
                
                if (!updateFieldList.contains("confcer"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add confcer varchar(21)");
                }
                
                if (!updateFieldList.contains("utcendtime"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add utcendtime long");
                }
                
                if (!updateFieldList.contains("conftype"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add conftype integer default 1");
                }
                
                if (!updateFieldList.contains("conftimezone"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add conftimezone varchar(16)");
                }
                
                if (!updateFieldList.contains("confcaccount"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add confcaccount varchar(32)");
                }
                
                if (!updateFieldList.contains("confroom"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add confroom varchar(32)");
                }
                
                if (!updateFieldList.contains("confagenda"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add confagenda varchar(32)");
                }
                
                if (!updateFieldList.contains("mediatype"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add mediatype integer default 0");
                }
                
                if (!updateFieldList.contains("masteraccount"))
                {
                    db.execSQL("alter table " + CONFLIST_TB
                            + " add masteraccount varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for conference members, linked to conflist through a confid column of
     * the same width.
     */
    private boolean initConfUserInfoTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, CONFUSERINFO_TB))
        {
            try
            {
                db.execSQL("create table "
                        + CONFUSERINFO_TB
                        + " ("
                        + " ctcmemberid integer primary key autoincrement, "
                        + " confid varchar(36), " + " number varchar(21), "
                        + " espacenum varchar(21)," + " name varchar(32),"
                        + " nativename varchar(32) " + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db, CONFUSERINFO_TB);
            
            try
            {
                if (!updateFieldList.contains("ctcmemberid"))
                {
                    db.execSQL("alter table " + CONFUSERINFO_TB
                            + " add ctcmemberid integer");
                }
                
                if (!updateFieldList.contains("confid"))
                {
                    db.execSQL("alter table " + CONFUSERINFO_TB
                            + " add confid varchar(36)");
                }
                
                if (!updateFieldList.contains("number"))
                {
                    db.execSQL("alter table " + CONFUSERINFO_TB
                            + " add number varchar(21)");
                }
                
                if (!updateFieldList.contains("espacenum"))
                {
                    db.execSQL("alter table " + CONFUSERINFO_TB
                            + " add espacenum varchar(21)");
                }
                
                if (!updateFieldList.contains("name"))
                {
                    db.execSQL("alter table " + CONFUSERINFO_TB
                            + " add name varchar(32)");
                }
                
                if (!updateFieldList.contains("nativename"))
                {
                    db.execSQL("alter table " + CONFUSERINFO_TB
                            + " add nativename varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for local contact links, keyed by contactid on a fresh create.
     */
    private boolean initLocalContactTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, LOCALCONTACTSINFO_TB))
        {
            try
            {
                db.execSQL("create table "
                        + LOCALCONTACTSINFO_TB
                        + " ( "
                        + " contactid integer  primary key not null, "
                        + " changedversion varchar(32), " + " espaceid varchar(21)"
                        + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db,
                    LOCALCONTACTSINFO_TB);
            
            try
            {
                if (!updateFieldList.contains("contactid"))
                {
                    db.execSQL("alter table " + LOCALCONTACTSINFO_TB
                            + " add contactid integer");
                }
                
                if (!updateFieldList.contains("changedversion"))
                {
                    db.execSQL("alter table " + LOCALCONTACTSINFO_TB
                            + " add changedversion varchar(32)");
                }
                
                if (!updateFieldList.contains("espaceid"))
                {
                    db.execSQL("alter table " + LOCALCONTACTSINFO_TB
                            + " add espaceid varchar(21)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for recent contacts; the unique constraint on jid only exists when the
     * table is created here, because columns added through ALTER get no such constraint.
     */
    private boolean initRecentcontact(SQLiteDatabase db)
    {
        if (!isTableExist(db, RECENTCONTACT_TB))
        {
            try
            {
                db.execSQL("create table "
                        + RECENTCONTACT_TB
                        + " ("
                        + " id integer primary key autoincrement,"
                        + " type integer default 1,"
                        + " jid varchar(32) unique,"
                        + " utctime long," + " displayname varchar(32)" + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db, RECENTCONTACT_TB);
            
            try
            {
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + RECENTCONTACT_TB
                            + " add id integer");
                }
                
                if (!updateFieldList.contains("jid"))
                {
                    db.execSQL("alter table " + RECENTCONTACT_TB
                            + " add jid varchar(32)");
                }
                
                if (!updateFieldList.contains("utctime"))
                {
                    db.execSQL("alter table " + RECENTCONTACT_TB
                            + " add utctime long");
                }
                if (!updateFieldList.contains("type"))
                {
                    db.execSQL("alter table " + RECENTCONTACT_TB
                            + " add type integer default 1");
                }
                if (!updateFieldList.contains("displayname"))
                {
                    db.execSQL("alter table " + RECENTCONTACT_TB
                            + " add displayname varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Create-or-add-columns for chat history; it runs before the department notice table in
     * isUpgradeTb's order.
     */
    private boolean initChatHistoryTb(SQLiteDatabase db)
    {
        if (!isTableExist(db, IMCHATHISTORY_TB))
        {
            try
            {
                db.execSQL("create table "
                        + IMCHATHISTORY_TB
                        + " ("
                        + " id integer primary key autoincrement,"
                        + " nickname varchar(256),"
                        + " toid varchar(128),"
                        + " fromid varchar(128)," + " utctime long,"
                        + " content varchar(256)," + " type varchar(128),"
                        + " status varchar," + "messageid varchar(32)" + ")");
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        else
        {
            List<String> updateFieldList = getColumnNames(db, IMCHATHISTORY_TB);
            
            try
            {
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add id integer");
                }
                
                if (!updateFieldList.contains("nickname"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add nickname varchar(256)");
                }
                
                if (!updateFieldList.contains("toid"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add toid varchar(128)");
                }
                
                if (!updateFieldList.contains("fromid"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add fromid varchar(128)");
                }
                if (!updateFieldList.contains("utctime"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add utctime long");
                }
                if (!updateFieldList.contains("content"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add content varchar(256)");
                }
                
                if (!updateFieldList.contains("type"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add type varchar(128)");
                }
                
                if (!updateFieldList.contains("status"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add status varchar");
                }
                
                if (!updateFieldList.contains("messageid"))
                {
                    db.execSQL("alter table " + IMCHATHISTORY_TB
                            + " add messageid varchar(32)");
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
            updateFieldList.clear();
        }
        return true;
    }
    
    /**
     * Same create-or-add-columns logic as the other tables, but it tests for an existing table
     * first and builds the create statement piece by piece.
     */
    private boolean initDepartmentNoticeTb(SQLiteDatabase db)
    {
        // SQL here and below uses the constant's value, deptimrecord, as the real table name.
        if (isTableExist(db, DEPARTMENT_NOTICE_TB))
        {
            List<String> updateFieldList = getColumnNames(db,
                    DEPARTMENT_NOTICE_TB);
            try
            {
                if (!updateFieldList.contains("id"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add id integer primary key autoincrement");
                }
                
                if (!updateFieldList.contains("fromid"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add fromid varchar(128) not null");
                }
                
                if (!updateFieldList.contains("nickname"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add nickname varchar(64)");
                }
                
                if (!updateFieldList.contains("title"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add title varchar(128)");
                }
                
                if (!updateFieldList.contains("content"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add content text");
                }
                
                if (!updateFieldList.contains("utctime"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add utctime long");
                }
                
                if (!updateFieldList.contains("toid"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add toid varchar(128)");
                }
                
                if (!updateFieldList.contains("status"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add status integer");
                }
                
                if (!updateFieldList.contains("isshow"))
                {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB
                            + " add isshow integer default 0");
                }
            }
            catch (Exception exp)
            {
                // Failures in this branch are logged at debug level rather than error. The finally
                // block below still clears the list on both paths.
                Logger.debug("eSpaceApp", exp.toString());
                return false;
            }
            finally
            {
                updateFieldList.clear();
            }
        }
        else
        {
            // The appends produce one statement: "create table deptimrecord(id integer primary key
            // autoincrement,nickname varchar(64),...,isshow integer default 0)".
            StringBuffer sqlData = new StringBuffer();
            
            sqlData.append("create table ").append(DEPARTMENT_NOTICE_TB);
            sqlData.append("(");
            sqlData.append("id integer primary key autoincrement");
            sqlData.append(",");
            sqlData.append("nickname varchar(64)");
            sqlData.append(",");
            sqlData.append("toid varchar(128)");
            sqlData.append(",");
            sqlData.append("fromid varchar(128) not null");
            sqlData.append(",");
            sqlData.append("title varchar(128)");
            sqlData.append(",");
            sqlData.append("content text");
            sqlData.append(",");
            sqlData.append("utctime long");
            sqlData.append(",");
            sqlData.append("status integer");
            sqlData.append(",");
            sqlData.append("isshow integer default 0");
            sqlData.append(")");
            try
            {
                db.execSQL(sqlData.toString());
            }
            catch (Exception e)
            {
                Logger.error("eSpaceApp", e.toString());
                return false;
            }
        }
        return true;
    }
    
    /**
     * Marks a finished create or upgrade. Because queryOldVersion reads the highest id, the row
     * inserted here becomes the version that later opens compare against.
     */
    private void modifyDbInfoTb(SQLiteDatabase db)
    {
        // Bound parameters put the two constants in as values, so no quoting is needed inside the
        // SQL text.
        String sql = "insert into dbinfo (version, remark) values(?, ?)";
        db.execSQL(sql, new String[] { DB_VERSION, DB_DESC });
        
        // Called after the version row is written. Both callers reach it only after every table
        // init has succeeded, so the user settings table already has the dbencrypttype column.
        UserCfgDao.modifyRecord("dbencrypttype", 1);
    }
    
    /**
     * No catch block, so a missing table or bad name throws to the caller; the finally block only
     * makes sure the cursor is closed.
     */
    private List<String> getColumnNames(SQLiteDatabase db, String tbName)
    {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            // The table name is concatenated into the SQL, so callers pass only the class's own
            // constants. "limit 0,1" means offset 0 and at most one row, which keeps the query
            // cheap while the column metadata stays the same.
            cursor = db.rawQuery("select * from " + tbName + " limit 0,1", null);
            if (cursor != null)
            {
                Integer index = cursor.getColumnCount();
                for (int k = 0; k < index; k++)
                {
                    list.add(cursor.getColumnName(k));
                }
            }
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
     * Public so other code can test a table on any connection; query errors are not caught and
     * propagate to the caller.
     */
    public boolean isTableExist(SQLiteDatabase db, String tbName)
    {
        boolean result = false;
        Cursor cursor = null;
        try
        {
            // sqlite_master holds one row per schema object, so filtering by type "table" keeps
            // indexes or views with the same name from counting.
            String sql = "select count(*) from sqlite_master where type = ? and name = ?";
            cursor = db.rawQuery(sql, new String[] { "table", tbName });
            // count(*) always yields exactly one row, so moveToFirst succeeds and the count
            // decides the result; 0 means absent, and 1 or more means present.
            if (cursor.moveToFirst() && cursor.getInt(0) > 0)
            {
                result = true;
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * 删除超过设定的条目
     */
    public static void deleteExcessRecord()
    {
        // The four DAO trims run one after another on this thread. An exception in one skips the
        // ones after it, and the error is only logged.
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                try
                {
                    RecentChatContactDao.deleteExcessRecord();
                    RecentCallContactDao.deleteExcessRecord();
                    ConferenceDao.deleteExcessRecord();
                    DepartNoticeDao.deleteExcessRecord();
                    
                }
                catch (Exception e)
                {
                    Logger.error("eSpaceApp", "" + e.toString());
                }
            }
        });
        // Lowest priority and daemon status keep the trim from competing with UI work or keeping
        // the process alive on exit.
        t.setPriority(Thread.MIN_PRIORITY);
        t.setDaemon(true);
        t.start();
    }
    
    /**
     * Upgrades only when the stored version is missing or sorts below newVersion. For stored
     * "V1.2.0": "V1.3.1".compareTo("V1.2.0") is positive, so the tables are upgraded. Then
     * "V1.2.0".compareTo("V1.2.4") is negative, so the old rows are encrypted and the conference
     * data is shifted before the version row is written.
     */
    private void onUpgrade(SQLiteDatabase db, String oldVersion,
            String newVersion)
    {
        Logger.debug("eSpaceApp", "oldVersion: " + oldVersion + "| newVersion: "
                + newVersion);
        // String.compareTo works character by character. "V1.3.1" against "V1.2.9" differs first
        // at index 3, and '3' > '2' gives a positive result.
        if (oldVersion == null || newVersion.compareTo(oldVersion) > 0)
        {
            if (isUpgradeTb(db))
            {
                Logger.debug("eSpaceApp", "upgrade table success");
                
                // A null version skips encryption here, because there is no earlier version to
                // compare with DB_ENCRYPTION_VERSION.
                if (oldVersion != null
                        && oldVersion.compareTo(DB_ENCRYPTION_VERSION) < 0)
                {
                    // The && short-circuits, so onConfDataShift runs only if encryption succeeded.
                    // The version row is written only when both succeed, so a failure leaves the
                    // old version and the next open tries again.
                    if (helper.encryptAllOldData(db)
                            && ConferenceDao.onConfDataShift())
                    {
                        modifyDbInfoTb(db);
                    }
                    else
                    {
                        Logger.error("eSpaceApp",
                                "encrypt or confDataShift failture");
                        // Exits without writing dbinfo, which keeps the stored version below
                        // DB_VERSION and the encryption check in force for the next launch.
                        ApplicationHandler.getIns().forceExit();
                    }
                }
                else
                {
                    modifyDbInfoTb(db);
                }
                
            }
            else
            {
                Logger.debug("eSpaceApp", "upgrade table failture");
                // isUpgradeTb stopped at the first failing table. Nothing was recorded in dbinfo,
                // so the whole upgrade runs again on the next open.
                ApplicationHandler.getIns().forceExit();
            }
        }
    }
    
    /**
     * Table names used by the init methods, and available publicly to other code.
     */
    public static final String CALLRECORD_TB = "callrecord";
    
    public static final String CALLERLIST_TB = "callerlist";
    
    public static final String SMSBOX_TB = "smsbox";
    
    public static final String CONFLIST_TB = "conflist";
    
    public static final String CONFUSERINFO_TB = "confuserinfo";
    
    public static final String LOCALCONTACTSINFO_TB = "localcontactsinfo";
    
    public static final String IMCHATHISTORY_TB = "imchathistory";
    
    /**
     * The string value, not the constant's name, is what SQL sees: the department notice table is
     * stored as deptimrecord.
     */
    public static final String DEPARTMENT_NOTICE_TB = "deptimrecord";
    
    public static final String BULLETIN_TB = "bulletin";
    
    /**
     * isUpgradeTb builds this table first, before any other table is touched.
     */
    public static final String USERCFG_TB = "usercfgtb";
    
    public static final String RECENTCONTACT_TB = "recentcontact";
}
