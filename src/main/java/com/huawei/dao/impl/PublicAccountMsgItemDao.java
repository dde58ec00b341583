/*
 * Stores and reads the article entries of public account messages in the publicaccountmsgitem
 * table, one row per entry, linked to its message by msgId. The public methods other than
 * createTable work on the shared database from DbVindicate and give up with null, -1, 0, false or
 * no action when it is null. URLs, title, author and digest are encrypted by transToValues on the
 * way in and decrypted by transToMsgItem on the way out, so writers and readers stay symmetric.
 * The local media path and numeric columns are stored as plain values.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号图文消息条目数据库操作
 * 
 */
public class PublicAccountMsgItemDao
{
    /**
     * Returned by addPublicAccountMsgItem on every failure. It equals the -1 that
     * SQLiteDatabase.insert returns when a row cannot be written, which is why the same constant
     * also tests insert's result.
     */
    public static final int INVALID = -1;
    
    /**
     * id
     */
    public static final String ID = "id";
    
    /**
     * msg id
     */
    public static final String MSG_ID = "msgId";
    
    /**
     * msg url, encrypted
     */
    public static final String MSG_URL = "msgUrl";
    
    /**
     * title, encrypted
     */
    public static final String NAME = "name";
    
    /**
     * author, encrypted
     */
    public static final String AUTHOR = "author";
    
    /**
     * digest, encrypted
     */
    public static final String DIGEST = "digest";
    
    /**
     * UM remote url
     */
    public static final String UM_REMOTE_URL = "umRemoteUrl";
    
    /**
     * UM local url
     */
    public static final String UM_LOCAL_URL = "umLocalUrl";
        
    /**
     * item index
     */
    public static final String ITEM_ORDER = "itemorder";
    
    /**
     * sourceUrl
     */
    public static final String SOURCE_URL = "sourceUrl";
    
    /**
     * msg material type
     */
    public static final String MSG_MATERIAL_TYPE = "msgMaterialType";
	
    /**
     * queryByMsgID and queryMsgIdByEspaceAccount spell this table name out in their SQL text, so
     * renaming it here means changing those strings too.
     */
    public static final String TABLE_NAME = "publicaccountmsgitem";
    
    /**
     * private construction
     */
    private PublicAccountMsgItemDao()
    {

    }
    
    
    /**
     * query items by msg id
     * @param msgId
     * @return the items, or null if none found
     */
    public static List<PublicAccountMsgItem> queryByMsgID(int msgId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (db == null)
        {
            return null;
        }
        
        Cursor cursor = null;
        // Stays null unless the cursor has a first row, so callers get null both for a missing
        // database and for a message with no entries.
        List<PublicAccountMsgItem> result = null;
        String[] params = new String[] { String.valueOf(msgId) };
        
        try
        {
            cursor = db.rawQuery("select * from publicaccountmsgitem where msgId = ? ", params);
            if (cursor != null && cursor.moveToFirst())
            {
                result = new ArrayList<PublicAccountMsgItem>();
                PublicAccountMsgItem item;
                do
                {
                    item = transToMsgItem(cursor);
                    result.add(item);
                }
                while (cursor.moveToNext());
            }
        }
        catch (IllegalStateException e)
        {
            // Only IllegalStateException is caught here; other runtime exceptions propagate after
            // the finally block closes the cursor. Items converted before a failure stay in the
            // returned list.
            Logger.error("eSpaceService", e);
        }
        finally
        {
            // The cursor is closed on every path, including after an exception.
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return result;
    }
    
    /*
    * 根据作者查询消息ID
    */
    public static List<Integer> queryMsgIdByEspaceAccount(String account)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (db == null)
        {
            return null;
        }
        
        Cursor cursor = null;
        // The author column holds encrypted text, so the account is encrypted before binding. The
        // lookup compares ciphertext and finds rows only when encrypt gives the same output for
        // the same account each time.
        String[] params = new String[] { DbEncryptionHelper.encrypt(account) };
        List<Integer> msgIdList = null;
        
        try
        {
            // All columns are selected, but only msgId is read from each row.
            cursor = db.rawQuery("select * from publicaccountmsgitem where author = ? ", params);
            if (cursor != null && cursor.moveToFirst())
            {
                msgIdList = new ArrayList<Integer>();
                do
                {
                    // No DISTINCT is used, so an author with several entries under one message
                    // yields that msgId more than once.
                    msgIdList.add(transToMsgId(cursor));
                }
                while (cursor.moveToNext());
            }
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return msgIdList;
    }    
    
    /**
     * trans cursor to MsgId
     */
    private static int transToMsgId(Cursor cursor)
    {
        // The msgId column is declared varchar(128) but read with getInt, which relies on SQLite
        // converting the stored numeric text.
        int msgId = cursor.getInt(cursor.getColumnIndex(MSG_ID));
        
        return msgId;
    }
    
    /**
     * add an item
     * 
     * @param item
     * @return the rowID of the inserted row
     */
    public static long addPublicAccountMsgItem(PublicAccountMsgItem item)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (null == db || null == item)
        {
            // A missing database and a null item give the same -1 result.
            return INVALID;
        }
        
        // already exists
        if (isExistPublicAccount(item))
        {
            // The check looks up the item's own id, so an item whose id already matches a stored
            // row is rejected rather than inserted a second time.
            return INVALID;
        }
        
        // transToValues returns null only for a null item, which the first check has already
        // excluded.
        ContentValues values = transToValues(item);
        
        if (null == values)
        {
            return INVALID;
        }
        
        long lastRowId;
        try
        {
            lastRowId = db.insert(TABLE_NAME, null, values);
            if (INVALID != lastRowId)
            {
                // Writing the new row id back into the item means a second call with the same
                // object hits the exists check and returns INVALID. The long row id is narrowed to
                // int.
                item.setId((int)lastRowId);
            }
        }
        catch (Exception e)
        {
            // save fail
            return INVALID;
        }
        finally
        {
            // Runs on success and failure alike, emptying the values once insert has used them.
            values.clear();
        }
        // May still be -1 when insert fails without throwing.
        return lastRowId;
    }
    
    /**
     * update UM local url
     * 
     * @param picid
     * @param umLocalUrl
     */
    public static void updateUmLocalUrl(int picid, String umLocalUrl)
    {
        // picid is matched against the id primary key, not msgId, and only the local path column
        // changes. Failures are logged, and callers get no result.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (db == null)
        {
            return;
        }
        
        ContentValues values = new ContentValues();
        values.put(UM_LOCAL_URL, umLocalUrl);
        String whereClause = ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(picid)};
        try
        {
            db.update(TABLE_NAME, values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * update email message
     * 
     * @param msgId id of the item row
     */
    public static void updateEmailMsgItem(int msgId, PublicAccountMsgItem item)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (null == db)
        {
            return;
        }
        
        // When the item's media URL is empty, transToValues leaves umRemoteUrl out, so this update
        // keeps the stored remote URL while rewriting the other columns.
        ContentValues cv = transToValues(item);
        
        String whereClause = ID + " = ?";
        // Despite its name, msgId is matched against the row's id column, not the msgId column.
        String[] whereArgs = new String[] {String.valueOf(msgId)};
        try
        {
            db.update(TABLE_NAME, cv, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * delete message items
     * 
     * @param msgId
     * @return number of deleted rows
     */
    public static int delMsgItemsByMsgId(int msgId)
    {
        // Returns 0 both for a missing database and for a failed delete, so callers cannot tell
        // these apart from "nothing to delete".
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (null == db)
        {
            return 0;
        }
        
        // Removes every entry belonging to one message in a single statement.
        String whereClause = MSG_ID + " = ?";
        String[] params = new String[] {String.valueOf(msgId)};
        
        int changesNum = 0;
        try
        {
            changesNum = db.delete(TABLE_NAME, whereClause, params);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        
        return changesNum;
    }
    
    /**
     * if exist such record or not
     * 
     * @param pa
     * @return true if exist false if not
     */
    public static boolean isExistPublicAccount(PublicAccountMsgItem pa)
    {
        if (null == pa)
        {
            // A null item counts as not stored, so addPublicAccountMsgItem returns early only for
            // items it can look up.
            return false;
        }
        
        return isExist(pa.getId());
    }
    
    /**
     * if exist such record or not
     * 
     * @param id
     * @return true if exist false if not
     */
    public static boolean isExist(int id)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (db == null)
        {
            return false;
        }
        String sql = "select count(*) from " + TABLE_NAME + " where " + ID + " = ?";
        String[] pks = new String[] {String.valueOf(id)};
        // The row exists when the count is above zero; a missing database makes isExist report
        // false.
        return PublicAccountDao.queryCount(db, sql, pks) <= 0 ? false : true;
    }
    
    /**
     * create table
     * 
     * @param db
     * @return true on success
     */
    public static boolean createTable(SQLiteDatabase db)
    {
        if (db == null)
        {
            return false;
        }
        // 120 is only the initial builder capacity; the builder grows as the statement gets
        // longer.
        StringBuilder sb = new StringBuilder(120);
        sb.append("create table ").append(TABLE_NAME).append(" (");
        // Autoincrement ids are what insert returns and what addPublicAccountMsgItem copies back
        // into the item.
        sb.append(ID).append(" integer primary key autoincrement,");
        sb.append(MSG_ID).append(" varchar(128),");
        sb.append(MSG_URL).append(" varchar(256),");
        sb.append(NAME).append(" varchar(512),");
        sb.append(AUTHOR).append(" varchar(64),");
        sb.append(DIGEST).append(" varchar(2000),");
        sb.append(UM_LOCAL_URL).append(" varchar(256),");
        sb.append(UM_REMOTE_URL).append(" varchar(256),");
        sb.append(ITEM_ORDER).append(" integer,");
        sb.append(SOURCE_URL).append(" varchar(256),");
        // transToValues always puts this column, so rows written by this class meet the not null
        // rule as long as value() yields a value.
        sb.append(MSG_MATERIAL_TYPE).append(" varchar(32) not null)");
        
        try 
        {
            // A plain create table fails when the table already exists. The exception is swallowed
            // without logging and reported as false.
            db.execSQL(sb.toString());
        } 
        catch (Exception e) 
        {
            return false;
        }
        return true;
    }
    
    /**
     * trans public account msg item to content values
     */
    private static ContentValues transToValues(PublicAccountMsgItem item)
    {
        if (null == item)
        {
            return null;
        }
        
        ContentValues values = new ContentValues();
        // msgId and itemorder are stored unencrypted, so they can be matched directly in where
        // clauses.
        values.put(MSG_ID, item.getMsgId());
        // Each text field is encrypted separately, and transToMsgItem decrypts the same five
        // columns.
        values.put(MSG_URL, DbEncryptionHelper.encrypt(item.getMsgUrl()));
        values.put(SOURCE_URL, DbEncryptionHelper.encrypt(item.getSourceUrl()));
        values.put(NAME, DbEncryptionHelper.encrypt(item.getTitle()));
        values.put(AUTHOR, DbEncryptionHelper.encrypt(item.getAuthor()));
        values.put(DIGEST, DbEncryptionHelper.encrypt(item.getDigest()));
        // The local media path is stored in plain form, matching the unencrypted read in
        // transToMsgItem.
        values.put(UM_LOCAL_URL, item.getUmLocalPath());
        
        String umRemoteUrl = item.getMediaUrl();
        // An empty media URL leaves the key out. An insert then stores null, and an update keeps
        // the existing column value.
        if (!TextUtils.isEmpty(umRemoteUrl))
        {
            values.put(UM_REMOTE_URL, DbEncryptionHelper.encrypt(umRemoteUrl));
        }
        
        values.put(ITEM_ORDER, item.getItemOrder());
        // The material type is stored through its value() form.
        values.put(MSG_MATERIAL_TYPE, item.getMsgMaterialType().value());        
        return values;
    }
    
    /**
     * trans cursor to public account msg item
     */
    private static PublicAccountMsgItem transToMsgItem(Cursor cursor)
    {
        if (null == cursor)
        {
            // Fails fast with an explicit exception instead of failing at the first getColumnIndex
            // call.
            throw new NullPointerException();
        }
        PublicAccountMsgItem item = new PublicAccountMsgItem();        
        // The id is copied back, so the returned items can be passed to update or exists checks by
        // row id.
        item.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        item.setMsgId(cursor.getInt(cursor.getColumnIndex(MSG_ID)));
        item.setMsgUrl(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(MSG_URL))));
        item.setSourceUrl(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(SOURCE_URL))));
        item.setTitle(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NAME))));
        item.setAuthor(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(AUTHOR))));
        item.setDigest(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(DIGEST))));
        
        String umRemoteUrl = cursor.getString(cursor.getColumnIndex(UM_REMOTE_URL));
        // A null or empty stored remote URL leaves the item's media URL unset, mirroring how
        // transToValues skips empty URLs.
        if (!TextUtils.isEmpty(umRemoteUrl))
        {
            item.setMediaUrl(DbEncryptionHelper.unEncrypt(umRemoteUrl));
        }
        
        item.setUmLocalPath(cursor.getString(cursor.getColumnIndex(UM_LOCAL_URL)));
        item.setItemOrder(cursor.getInt(cursor.getColumnIndex(ITEM_ORDER)));
        // The stored material type value is read as an int and handed to setMediaType.
        item.setMediaType(cursor.getInt(cursor.getColumnIndex(MSG_MATERIAL_TYPE)));        
        return item;
    }    
}
