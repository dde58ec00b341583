/*
 * Stores public-account messages in the SQLite table publicaccountmsg and reads them back as
 * PublicAccountMsg objects. The account column is written through DbEncryptionHelper.encrypt,
 * filters compare against that encrypted form, and transToMsg decrypts it when rows become
 * messages. Most methods fetch the database from DbVindicate and return null, false, 0 or nothing
 * when it is absent. Query builders add an account clause only for a non-empty account, so the
 * matching getSelectionArgs variant must emit arguments in the same placeholder order. rawQuery
 * converts rows through transToMsg and attaches child items from PublicAccountMsgItemDao, while
 * inserts and deletes write or remove those items after the parent row, with
 * PublicAccountMsgDaoHelper supplying column values and ids.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.ecs.ems.publicservice.data.MsgContent.MsgType;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class intro : 公共号消息数据表管理类
 */
public class PublicAccountMsgDao {
    public static final String TABLE_NAME = "publicaccountmsg";

    /**
     * 公共号ID 
     */
    public static final String ACCOUNT = "publicaccountnum";

    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String SEND_TIME = "sendTime";
    public static final String CREATE_TIME = "createTime";
    /**
     * Compared with the row id from SQLiteDatabase.insert, which is -1 when the row could not be
     * inserted.
     */
    public static final int INVALID = -1;

    public static final String SENDER = "sender";
    /**
     * Queries treat 0 as unread; updateReadState writes 2 for voice messages and 1 for the rest,
     * and updateAudioRead writes 1.
     */
    public static final String IS_READ = "isread";
    public static final String CHAT_ID = "chatId";
    public static final String PUBLIC_SOURCE = "publicSource";
    public static final String SEND_STATE = "isSendSuccess";

    /**
     * All members are static, so the class is never instantiated.
     */
    private PublicAccountMsgDao() {
    }

    /**
     * 创建消息表
     * @param db SQL对象调用
     * @return 返回创建表是否成功
     */
    public static boolean createTable(final SQLiteDatabase db) {
        // A null database reports failure instead of throwing.
        if (db == null) {
            return false;
        }
        // The statement is a plain create table, so running it on a database that already has the
        // table makes execSQL throw, which this method turns into false.
        String strSql = createTableSql();
        try {
            db.execSQL(strSql);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }


    private static String createTableSql() {
        // 5 * 25 is only the starting capacity; the builder grows as the column list is appended.
        StringBuilder buffer = new StringBuilder(5 * 25);
        // id is the autoincrement key: insert returns it, and child items store it as their
        // message id.
        buffer.append("create table ").append(TABLE_NAME)
                .append(" (")
                
                .append( ID )
                .append(" integer primary key autoincrement,")
                
                .append( ACCOUNT )
                .append(" varchar(128),")
                
                .append( TYPE )
                .append(" integer,")
                
                .append( SEND_TIME )
                .append(" long,")
                
                .append( CREATE_TIME )
                .append(" long,")
                
                .append( SENDER )
                .append(" integer,")
                
                .append( IS_READ )
                .append(" integer,")
                
                .append( CHAT_ID )
                .append(" long,")
                
                .append( PUBLIC_SOURCE )
                .append(" integer,")
                
                .append( SEND_STATE )
                .append(" integer)");
        return buffer.toString();
    }

    /**
     * 根据消息的ID，查询消息对象与其子对象(PublicAccountMsgItem)
     * @param id 唯一标识
     * @return Model
     */
    public static PublicAccountMsg queryMsgAndItemsByID(final int id) {
        // Loads the parent row alone; child items come from their own table in the next step.
        PublicAccountMsg msg = queryByID(id);
        if (msg == null) {
            return null;
        }
        
        List<PublicAccountMsgItem> msgItems = PublicAccountMsgItemDao.queryByMsgID(id);
        // With no stored items the message is returned as transToMsg built it, without calling
        // setPubNoMsgItems.
        if (msgItems == null || msgItems.isEmpty()) {
            return msg;
        }       
        msg.setPubNoMsgItems(msgItems);
        return msg;
    }
    
    /**
     * 查询最后一条消息
     * @param account
     * @return PublicAccountMsg
     */
    public static PublicAccountMsg queryLast(final String account) {
        // Asks for a single message and unwraps it, mapping both a null and an empty list to null.
        List<PublicAccountMsg> msgList = queryLast(account, 1);
        if (msgList == null || msgList.isEmpty()) {
            return null;
        }
        return msgList.get(0);       
    }
    
    /**
     * 查询最后一批消息
     * @param counter
     * @return List<PublicAccountMsg>
     */
    public static List<PublicAccountMsg> queryLast(final String account, int counter) {
        // A null beforeId makes queryBefore hand over to queryLastCount, so filterUnknownType has
        // no effect on this path.
        final String beforeMsgID = null;
        final boolean filterUnknownType = false;
        return queryBefore(account, beforeMsgID, counter, filterUnknownType);
    }
    
    /**
     * 查询Account下指定MsgType的消息
     * @param account
     * @param type
     * @return result
     */
    public static List<PublicAccountMsg> queryAllByAccountAndType(final String account, final MsgType type) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }
        // Rows come back ordered by sendTime ascending, each with its child items attached by
        // rawQuery.
        return rawQuery(db, queryAllByAccountAndTypeSql(account), getSelectionArgs(account, type));
    }

    /**
     * The account argument must come first because the SQL puts the account placeholder before the
     * type placeholder; type must be non-null since type.value() is called on it.
     */
    private static String[] getSelectionArgs(String account, MsgType type) {
        if (!TextUtils.isEmpty(account)) {
            return new String[]{DbEncryptionHelper.encrypt(account), String.valueOf(type.value())};
        }
        else {
            return new String[]{String.valueOf(type.value())};
        }
    }

    /**
     * Example: account "a" gives "select * from publicaccountmsg where publicaccountnum = ? and
     * type = ? order by sendTime"; an empty account drops the account clause.
     */
    private static String queryAllByAccountAndTypeSql(final String account) {
        StringBuilder builder = new StringBuilder(120);
        
        builder.append("select * from ")
                .append(TABLE_NAME)
                .append(" where ");
        
        if (!TextUtils.isEmpty(account)) {
            builder.append(ACCOUNT)
                    .append(" = ? and ");
        }
        
        builder.append(TYPE)
                .append(" = ? order by ")
                .append(SEND_TIME);
        return builder.toString();
    }
    
    /**
     * 根据msgID之前的消息
     * @param account
     * @param beforeId
     * @param counter
     * @return List<PublicAccountMsg>
     */
    public static List<PublicAccountMsg> queryBefore(final String account, String beforeId, int counter, boolean filterUnknownType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Zero or negative counts yield null rather than an empty list.
        if (db == null || counter <= 0) {
            return null;
        }
        // Without a starting id the call becomes a plain latest-messages query, so the flag is not
        // used.
        if (TextUtils.isEmpty(beforeId)) {
            return queryLastCount(account, counter);
        }
        // Returns up to counter rows whose id is below beforeId, newest first; unlike
        // queryLastCount, the list is not reversed.
        return rawQuery(db, queryBeforeSql(account, filterUnknownType), getSelectionArgs(account, beforeId, counter));
    }

    /**
     * Placeholder order is account, then beforeId, then the limit, matching queryBeforeSql.
     */
    private static String[] getSelectionArgs(String account, String beforeId, int counter) {
        if (!TextUtils.isEmpty(account)) {
            return new String[]{
                    DbEncryptionHelper.encrypt(account), beforeId, String.valueOf(counter)
            };
        }
        else {
            return new String[]{
                    beforeId, String.valueOf(counter)
            };
        }
    }
    
    /**
     * Example: account "a" with the flag off gives "select * from publicaccountmsg where
     * publicaccountnum = ? and id < ? order by id desc limit 0, ?".
     */
    private static String queryBeforeSql(final String account, boolean filterUnknownType) {
        StringBuilder builder = new StringBuilder(120);
                        
        builder.append("select * from ")
                .append(TABLE_NAME)
                .append(" where ");
        
        if (!TextUtils.isEmpty(account)) {
            builder.append(ACCOUNT)
                    .append(" = ? and ");
        }
        
        // When set, only rows whose type column equals -1 are returned.
        if (filterUnknownType) {
            builder.append(TYPE)
                    .append(" = -1 and ");
        }
        
        // Ordering by id descending and limiting from offset 0 selects the counter newest rows
        // older than beforeId.
        builder.append(ID)
                .append(" < ? order by ")
                .append(ID)
                .append(" desc limit 0, ?");
        
        return builder.toString();
    }

    /**
     * 根据公共号查询最后一批消息，最后一批返回list
     * @param account
     * @param count
     * @return List<PublicAccountMsg>
     */
    public static List<PublicAccountMsg> queryLastCount(final String account, int count) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Only zero is rejected here; queryBefore filters out negative counts before delegating.
        if (db == null || count == 0) {
            return null;
        }
        // SQL returns the newest rows first; for ids 1 to 10 and count 3 it yields 10, 9, 8.
        List<PublicAccountMsg> msgList = rawQuery(db, queryLastCountSql(account), getLastCountSelectionArgs(account, count));
        if (msgList == null || msgList.isEmpty()) {
            // No rows yields null, not an empty list.
            return null;
        }
        // Reversing turns 10, 9, 8 into 8, 9, 10, so callers get oldest to newest.
        Collections.reverse(msgList);
        return msgList;        
    }

    /**
     * Account first, then the limit, matching the placeholders from queryLastCountSql.
     */
    private static String[] getLastCountSelectionArgs(String account, int count) {
        if (!TextUtils.isEmpty(account)) {
            return new String[]{DbEncryptionHelper.encrypt(account), String.valueOf(count)};
        }
        return new String[]{String.valueOf(count)};
    }
    
    private static String queryLastCountSql(final String account) {
        StringBuilder builder = new StringBuilder(120);
        
        builder.append("select * from ").append(TABLE_NAME);
        
        // Without an account the query spans every public account in the table.
        if (!TextUtils.isEmpty(account)) {
            builder.append(" where ").append(ACCOUNT).append(" = ?");
        }
        
        builder.append(" order by ").append(ID).append(" desc ").append("limit 0, ?");
        return builder.toString();
    }
    
    /**
     * 插入公共号消息
     * @param pubAccMsg model
     * @return 返回操作是否成功
     */
    public static boolean addPublicAccMsg(final PublicAccountMsg pubAccMsg) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || pubAccMsg == null) {
            return false;
        }
        
        // ID is not among the values, so SQLite assigns it through autoincrement.
        ContentValues values = PublicAccountMsgDaoHelper.transToValues(pubAccMsg);        
        try {
            // The parent row has to exist before items are written, because items take its
            // generated id as their message id.
            long insertNum = db.insert(TABLE_NAME, null, values);
            if (INVALID == insertNum) {
                return false;
            }
            // Sets the new id on the message and saves each child item; an exception thrown there
            // still returns false even though the parent row is already inserted.
            PublicAccountMsgDaoHelper.addMsgItems(pubAccMsg, (int)insertNum);            
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e);
            return false;
        }
        finally {
            // Runs on both success and failure, clearing the values once the insert has used them.
            values.clear();
        }
        return true;
    }
    
    /**
     * 取出指定Account消息中未读消息的条数
     * @param account
     * @return 条数
     */
    public static int queryUnreadCount(String account) {
        Cursor cursor = null;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // An empty account counts nothing and returns 0 without querying.
        if (db == null || TextUtils.isEmpty(account)) {
            return 0;
        }
        
        StringBuilder builder = queryUnreadCountSql();
        String[] selectionArgs = new String[] {
                DbEncryptionHelper.encrypt(account)
        };
        
        try {
            cursor = db.rawQuery(builder.toString(), selectionArgs);
            // count(*) always produces one row, so the empty-cursor branch covers only a null
            // cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }            
            return cursor.getInt(0);
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return 0;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private static StringBuilder queryUnreadCountSql() {
        // Counts rows for one encrypted account whose isread and sender columns are both 0; both
        // zeros are literals in the SQL, so only the account is bound.
        StringBuilder builder = new StringBuilder(40 * 3);
        builder.append("select count(*) ")
                .append("from ")
                .append(TABLE_NAME)
                .append(" where ")
                .append(ACCOUNT)
                .append(" = ? and ")
                .append(IS_READ)
                .append(" = ")
                .append(0)
                .append(" and ")
                .append(SENDER)
                .append(" = ")
                .append(0);
        return builder;
    }
    
    public static Set<Integer> queryMsgIdsByPubAccNum(String account) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }
        String[] columns = { ID };
        // Literal column name equal to ACCOUNT.
        String selectionClause = "publicaccountnum = ? ";
        String[] selectionArgs = new String[] {
           DbEncryptionHelper.encrypt(account) 
        };
        
        // An empty account drops the filter, so ids from the whole table are returned; the encrypt
        // call above has already run with that account.
        if (TextUtils.isEmpty(account)) {
            selectionClause = null;
            selectionArgs = null;
        }
        
        return getIntegers(db, columns, selectionClause, selectionArgs);
    }

    /**
     * Reads column 0 of every matching row into a set.
     */
    private static Set<Integer> getIntegers(SQLiteDatabase db, String[] columns, String selectionClause,
            String[] selectionArgs) {
        Cursor cursor = null;
        Set<Integer> set = null;
        try {
            cursor = db.query(TABLE_NAME, columns, selectionClause, selectionArgs, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                // No rows gives null, not an empty set.
                return set;
            }
            set = new HashSet<Integer>();
            do {
                set.add(cursor.getInt(0));
            }
            while (cursor.moveToNext());            
            return set;
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            // An exception before the first row returns null; one during iteration returns the ids
            // gathered so far.
            return set;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 删除公共号下的消息，根据消息ID
     * @param bean
     */
    public static void delPubAccMsg(final PublicAccountMsg bean){
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return;
        }
        // bean must be non-null, since this call sits outside the try block.
        int msgId = PublicAccountMsgDaoHelper.generateId(bean);
        String where = ID + " = ?";
        String[] whereValue = new String[]{String.valueOf(msgId)};
        
        try {
            // The parent row is removed first; its items are then deleted through the same id
            // wrapped in a one-element set.
            db.delete(TABLE_NAME, where, whereValue);
            // 再删除对应消息的Item
            Set<Integer> delMsgSet = new HashSet<Integer>();
            delMsgSet.add(msgId);
            delMsgItemsByMsgId(delMsgSet);
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return;
        }
    }
    
    /**
     * 删除公共号下的消息。根据accountNum
     * @param account
     */
    public static void delPubAccMsg(final String account) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || TextUtils.isEmpty(account)) {
            return;
        }
        
        String where = ACCOUNT + " = ?";
        String[] selectionArgs = new String[]{DbEncryptionHelper.encrypt(account)};
        
        try {
            // The ids are read before the delete because afterwards no rows remain to look them
            // up, and their items would be left behind.
            Set<Integer> ids = queryMsgIdsByPubAccNum(account);
            db.delete(TABLE_NAME, where, selectionArgs);
            delMsgItemsByMsgId(ids);

        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * 修改指定Account消息的已读消息
     * @param account
     */
    public static void updateReadState(final String account) {
        // Two passes because voice and non-voice messages get different read values; both touch
        // only rows still at 0, and their type conditions do not overlap.
        updateReadState(account, true);
        updateReadState(account, false);
    }
    
    private static void updateReadState(final String account, boolean isVoice) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || TextUtils.isEmpty(account)) {
            return;
        }
        
        StringBuilder whereArgs = updateReadStateWhereArgs(isVoice);        
        ContentValues cv = updateReadStateValues(isVoice);      
        String[] selectionArgs = new String[] {
                DbEncryptionHelper.encrypt(account)
        };
        
        // Not wrapped in try, so a database exception propagates to the caller.
        db.update(TABLE_NAME, cv, whereArgs.toString(), selectionArgs);
    }

    private static ContentValues updateReadStateValues(boolean isVoice) {
        ContentValues cv = new ContentValues();
        if (isVoice) {
            // Voice messages become 2, everything else becomes 1.
            cv.put(IS_READ, String.valueOf(2));
        }
        else {
            cv.put(IS_READ, String.valueOf(1));
        }
        return cv;
    }

    /**
     * Example for voice: "publicaccountnum = ? and isread = 0 and type = " followed by the voice
     * type value; the non-voice pass uses != instead.
     */
    private static StringBuilder updateReadStateWhereArgs(boolean isVoice) {
        StringBuilder whereArgs = new StringBuilder(20 * 3);        
        whereArgs.append(ACCOUNT)
                .append(" = ? and ")
                .append(IS_READ)
                .append(" = ")
                .append(0)
                .append(" and ")
                .append(TYPE);
        
        if (isVoice) {
            whereArgs.append(" = ");
        }
        else {
            whereArgs.append(" != ");
        }
        
        whereArgs.append(MsgType.VOICE.value());
        return whereArgs;
    }
    
    /**
     * 更新指定msgId的语音消息状态为已读
     * @param msgId
     */
    public static void updateAudioRead(long msgId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Ids of zero or below are skipped, since autoincrement ids start above zero.
        if (db == null || msgId <= 0) {
            return;
        }
        
        StringBuilder builder = updateAudioReadSql();
        
        ContentValues cv = new ContentValues();
        cv.put(IS_READ, String.valueOf(1));
        
        // The type condition means a non-voice id leaves the row untouched.
        db.update(TABLE_NAME, cv, builder.toString(), new String[]{String.valueOf(msgId)});
    }

    private static StringBuilder updateAudioReadSql() {
        StringBuilder builder = new StringBuilder(20 * 3);        
        builder.append(ID)
                .append(" = ? and ")
                .append(TYPE)
                .append(" = ").append(MsgType.VOICE.value());
        return builder;
    }
    
    /**
     * 修改公共号消息
     * @param bean
     */
    public static void updatePubAccMsg(final PublicAccountMsg bean) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (bean == null || db == null) {
            return;
        }
        
        // These values omit createTime and publicSource, so both keep their stored values.
        ContentValues cv = PublicAccountMsgDaoHelper.updatePubAccMsgValues(bean);
        
        String whereClause = ID + " = ?";
        // The row is located by the id already held on the bean, normally the one set after
        // insert.
        String[] whereArgs = new String[]{String.valueOf(PublicAccountMsgDaoHelper.generateId(bean))}; 
        try {
            db.update(TABLE_NAME, cv, whereClause, whereArgs);
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * 根据邮件发送者是否为VIP联系人,更新数据库MsgType类型
     * @param account
     * @param sender
     * @param isVip
     */
    public static void updateEmailVipState(final String account, final String sender, boolean isVip) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || TextUtils.isEmpty(sender)|| TextUtils.isEmpty(account)) {
            return;
        }
        
        // Message ids come from the item table by matching the sender, so only messages with an
        // item from that sender are retyped.
        List<Integer> ids = PublicAccountMsgItemDao.queryMsgIdByEspaceAccount(sender);
        if (ids == null || ids.isEmpty()) {
            return;
        }

        StringBuilder whereClause = updateEmailVipSql();  
        ContentValues values = new ContentValues();
        
        // VIP senders move to the UNKNOWN type, others back to EMAIL.
        if (isVip) {
            values.put(TYPE, MsgType.UNKNOWN.value());
        }
        else {
            values.put(TYPE, MsgType.EMAIL.value());
        }
        // One update per id; each also requires the encrypted account to match, so ids belonging
        // to other accounts are not touched.
        for (Integer id : ids) {
            db.update(TABLE_NAME, values, whereClause.toString(), new String[] {
                    String.valueOf(id), DbEncryptionHelper.encrypt(account)
            });
        }
    }

    /**
     * Builds "id = ? and publicaccountnum = ?"; the id is bound first, then the encrypted account.
     */
    private static StringBuilder updateEmailVipSql() {
        StringBuilder whereClause = new StringBuilder(30 * 2);        
        whereClause.append(ID)
                .append(" = ? and ")
                .append(ACCOUNT)
                .append(" = ?");
        return whereClause;
    }
    
    /**
     * 更新公共号邮件类型消息
     * @param bean
     */
    public static void updateEmailMsg(final PublicAccountMsg bean) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (bean == null || db == null) {
            return;
        }
        
        // Only the first item is written back; the remaining items stay as stored.
        List<PublicAccountMsgItem> items = bean.getPubNoMsgItems();
        if (items.isEmpty()) {
            return;
        }
        
        PublicAccountMsgItem item = items.get(0);
        if (item == null) {
            return;
        }
        
        // The message id is handed to the item DAO together with that first item.
        int itemId = PublicAccountMsgDaoHelper.generateId(bean);        
        PublicAccountMsgItemDao.updateEmailMsgItem(itemId, item);
        
        // The parent row is then updated with the same values updatePubAccMsg uses.
        ContentValues cv = PublicAccountMsgDaoHelper.updatePubAccMsgValues(bean);
        
        String whereClause = ID + " = ?";
        String[] whereArgs = new String[]{String.valueOf(PublicAccountMsgDaoHelper.generateId(bean))}; 
        try {
            db.update(TABLE_NAME, cv, whereClause, whereArgs);
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * 根据消息ID，在数据库里删除其子表中消息ID等于Bean的记录
     * @param msgIds
     */
    private static void delMsgItemsByMsgId(Set<Integer> msgIds) {
        // A null or empty set, such as a null result from queryMsgIdsByPubAccNum, removes nothing.
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        
        for (Integer i : msgIds) {
            PublicAccountMsgItemDao.delMsgItemsByMsgId(i);
        }
    }
    
    /**
     * Loads one row by id without its child items; no row or any exception gives null.
     */
    @SuppressWarnings("resource")
    private static PublicAccountMsg queryByID(int id) {
        PublicAccountMsg msg = null;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }
        
        String sql = "select * from " + TABLE_NAME + " where " + ID + " = ? ";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = null;
        
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            msg = transToMsg(cursor);
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msg;
    }
    
    /**
     * Shared loader for list queries: maps each row to a message and attaches its items.
     */
    @SuppressWarnings("resource")
    private static List<PublicAccountMsg> rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        // A null argument array returns null, so every query path must build one even when it
        // holds a single value.
        if (db == null || TextUtils.isEmpty(sql) || selectionArgs == null) {
            return null;
        }
        PublicAccountMsg msg = null;
        Cursor cursor = null;
        List<PublicAccountMsg> msgList = null;
        
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            // An empty result is null, not an empty list, which queryLastCount and queryLast rely
            // on.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            msgList = new ArrayList<PublicAccountMsg>();
            do {
                msg = transToMsg(cursor);
                // One extra item query runs per row, keyed by the id transToMsg just read.
                List<PublicAccountMsgItem> msgItems = 
                    PublicAccountMsgItemDao.queryByMsgID(PublicAccountMsgDaoHelper.generateId(msg));
                msg.setPubNoMsgItems(msgItems);
                msgList.add(msg);
            }
            while (cursor.moveToNext());
        }
        catch (Exception e) {
            // A failure midway returns the messages gathered before it, or null if none were.
            Logger.error("eSpaceService", " e : " + e.toString());
            return msgList;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgList;
    }
    
    /**
     * 将Cursor转换为PublicAccountMsg对象,如果不成功返回null
     * 
     * @param cursor
     */
    private static PublicAccountMsg transToMsg(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        
        // Columns are looked up by name, so their order in the table does not matter.
        String accNumStr = cursor.getString(cursor.getColumnIndex(ACCOUNT));
        // The stored account is encrypted, so it is decrypted before the message is built.
        String account = DbEncryptionHelper.unEncrypt(accNumStr);
        PublicAccountMsg msg = new PublicAccountMsg(account);
        
        int msgId = cursor.getInt(cursor.getColumnIndex(ID));
        int type = cursor.getInt(cursor.getColumnIndex(TYPE));
        long sendTime = cursor.getLong(cursor.getColumnIndex(SEND_TIME));
        Timestamp timeStamp = new Timestamp(sendTime);
        
        long createTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
        Timestamp stamp = null;
        // A stored createTime of 0 falls back to sendTime; for example sendTime 1000 with
        // createTime 0 gives both stamps 1000 ms.
        if (0 == createTime) {
            stamp = new Timestamp(sendTime);
        }
        else {
            stamp = new Timestamp(createTime);
        }
        int sender = cursor.getInt(cursor.getColumnIndex(SENDER));
        int isRead = cursor.getInt(cursor.getColumnIndex(IS_READ));
        // chatId is stored as long and read with getLong, so the full range survives the read.
        long chatId = cursor.getLong(cursor.getColumnIndex(CHAT_ID));
        int sendState = cursor.getInt(cursor.getColumnIndex(SEND_STATE));
        int publicSource = cursor.getInt(cursor.getColumnIndex(PUBLIC_SOURCE));
        
        msg.generatePublicAccountMsg(msgId, type, timeStamp, stamp, sender, isRead, sendState, chatId, publicSource);
        return msg;
    }
}
