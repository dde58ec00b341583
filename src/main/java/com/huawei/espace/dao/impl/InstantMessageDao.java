/*
 * Static helpers that store and read chat messages and drafts in the SQLite table "imchathistory".
 * Nickname, ids, content and message id are written through DbEncryptionHelper.encrypt and read
 * back through unEncrypt, so each lookup by account or message id encrypts the search value first
 * and matches it against the stored encrypted column. Each call fetches the database from
 * DbVindicate, and most methods return quietly or only log when it is null or a statement fails. A
 * chat type of 2 versus any other value selects one of two type-code sets through getTypeCondition
 * and, in several queries, whether only toid or both fromid and toid are matched. add inserts a
 * row and then trims that conversation once its row count reaches a ceiling.
 */
package com.huawei.espace.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.InstantMessage;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.utils.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public final class InstantMessageDao {
    /**
     * Row count per conversation and type group at which add starts deleting; the count includes
     * the row just inserted.
     */
    private static final int SHOW_MAXNUMBER = 1050;

    /**
     * Number of rows add deletes in one trim pass, bound as the row count of the "limit 0,?"
     * subquery.
     */
    private static final int DEL_NUM = 50;

    /**
     * Column names of imchathistory, used both in SQL text and as names for Cursor.getColumnIndex
     * when reading rows back.
     */
    public static final String ID = "id";

    public static final String NICKNAME = "nickname";

    public static final String TOID = "toid";

    public static final String FROMID = "fromid";

    public static final String TIME = "utctime";

    public static final String CONTENT = "content";

    public static final String TYPE = "type";

    public static final String STATUS = "status";

    public static final String MESSAGEID = "messageid";

    private InstantMessageDao() {

    }

    /**
     * Builds one row from msg and writes back the SQLite-assigned row id on success; update and
     * updateMessageId later target the row by that id. SQLiteDatabase.insert returns -1 on
     * failure, and then msg keeps whatever id it had.
     */
    public static void insert(InstantMessage msg, int chatType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || msg == null) {
            return;
        }
        // A missing timestamp is stored as 0 epoch milliseconds, which queryRecord later turns
        // back into a Timestamp at the epoch.
        long time = 0;
        if (msg.getTimeStamp() != null) {
            time = msg.getTimeStamp().getTime();
        }
        ContentValues values = new ContentValues();
        values.put(NICKNAME, DbEncryptionHelper.encrypt(msg.getNickName()));
        values.put(TOID, DbEncryptionHelper.encrypt(msg.getToId()));
        values.put(FROMID, DbEncryptionHelper.encrypt(msg.getFromId()));
        values.put(TIME, time);
        values.put(CONTENT, DbEncryptionHelper.encrypt(msg.getContent()));
        // Type and status are stored unencrypted, so the plain type filters and the status '0202'
        // comparisons elsewhere can match them.
        values.put(TYPE, msg.getType());
        values.put(STATUS, msg.getStatus());
        values.put(MESSAGEID, DbEncryptionHelper.encrypt(msg.getMessageId()));
        long id = db.insert("imchathistory", null, values);
        if (id != -1) {
            msg.setId(id);
        }
    }

    /**
     * Inserts msg, then works out the peer account whose history should be trimmed. Example: own
     * account "alice", fromId "ALICE", toId "bob", chatType 1: the case-insensitive match picks
     * "bob", and bob's rows in types 0, 1 and 2 are counted and possibly trimmed.
     */
    public static void add(InstantMessage msg, int chatType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || msg == null) {
            return;
        }

        insert(msg, chatType);
        String userName = SelfDataHandler.getIns().getSelfData().getAccount();

        String account = "";
        if (chatType == 2) {
            account = msg.getToId();
        }
        else {
            // When the own account is empty, account stays "" and the trimming block below is
            // skipped, so the row is inserted with no limit applied.
            if (!StringUtil.isStringEmpty(userName)) {
                if (userName.equalsIgnoreCase(msg.getFromId())) {
                    account = msg.getToId();
                }
                else {
                    account = msg.getFromId();
                }
            }
        }

        if (!StringUtil.isStringEmpty(account)) {
            // Stored fromid and toid values are encrypted, so the search value must be encrypted
            // the same way before it can match.
            account = DbEncryptionHelper.encrypt(account);
            Cursor cursor = null;
            try {
                String sql;
                sql = "select count(*) from imchathistory where (fromid = ? or toid = ?) " + getTypeCondition(chatType);
                cursor = db.rawQuery(sql, new String[]{account, account});

                int count = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                    // Example: 1050 matching rows (including the new one) gives a delete of 50,
                    // leaving 1000; 1049 rows deletes nothing. The delete subquery has no order
                    // by, so which 50 rows go depends on SQLite's scan order.
                    if (count >= SHOW_MAXNUMBER) {
                        Logger.debug("eSpaceApp", "count = " + count);
                        sql = "delete from imchathistory where id in (select id from imchathistory where (fromid = ? or toid = ? ) "
                                + getTypeCondition(chatType) + " limit 0,?)";
                        db.execSQL(sql, new Object[] {account, account, DEL_NUM});
                    }
                }
            }
            catch (Exception e) {
                Logger.error("eSpaceApp", " e : " + e.toString());
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns a fragment starting with " and", meant to be appended after an existing where
     * clause. msgType 2 gives types 5, 6, 7, 33 and 34; every other value, including 1, gives
     * types 0, 1 and 2.
     */
    private static String getTypeCondition(int msgType) {
        String typeCondition = "";
        if (msgType == 2) {
            typeCondition = " and type in (5, 6, 7, 33, 34) ";
        }
        else {
            typeCondition = " and type in (0, 1, 2) ";
        }
        return typeCondition;
    }

    /**
     * Sets the row's status to '0201' by id, whatever status msg holds; msg must carry the id set
     * by insert, and an id with no row changes nothing.
     */
    public static void update(InstantMessage msg) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || msg == null) {
            return;
        }
        String sql = "update imchathistory set status='0201' where id=?";
        Object[] objs = {String.valueOf(msg.getId())};
        try {
            db.execSQL(sql, objs);
        }
        catch (Exception exp) {
            Logger.error("eSpaceApp", " e : " + exp.toString());
        }
    }

    /**
     * Skips messages whose id is still -1, since no row can be targeted; the new message id is
     * encrypted to match how insert stores it.
     */
    public static void updateMessageId(InstantMessage msg) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (msg == null || db == null || msg.getId() == -1) {
            return;
        }
        String sql = "update imchathistory set messageid=? where id=?";
        Object[] objs = {DbEncryptionHelper.encrypt(msg.getMessageId()), String.valueOf(msg.getId())};
        try {
            db.execSQL(sql, objs);
        }
        catch (Exception exp) {
            Logger.error("eSpaceApp", " e : " + exp.toString());
        }
    }

    /**
     * Finds the first row with this encrypted message id inside the type group and returns its
     * status, or "0200" when the database is null or nothing matches. There is no catch here, so
     * query exceptions reach the caller after the cursor is closed.
     */
    public static String queryStatus(String messageId, int msgType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        String status = "0200";
        if (db != null) {
            Cursor c = null;
            try {
                String typeCondition = getTypeCondition(msgType);
                c = db.query("imchathistory", new String[] {ID, STATUS}, MESSAGEID + "=?" + typeCondition,
                        new String[] {DbEncryptionHelper.encrypt(messageId)}, null, null, null);
                if (c != null && c.moveToFirst()) {
                    status = c.getString(c.getColumnIndex(STATUS));
                }
            }
            finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return status;
    }

    /**
     * delete the chat message.
     * @param espaceAccount the toId or FromId
     * @param msgType the chat type used to filter imchathistory.type
     */
    public static void delete(String espaceAccount, int msgType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null && espaceAccount != null) {
            String encryptedAccount = DbEncryptionHelper.encrypt(espaceAccount);
            // Both placeholders receive the same encrypted account, removing rows where it is
            // either sender or recipient within the type group.
            String sqlaus = "delete from imchathistory where (toid=? or fromid=?) " + getTypeCondition(msgType);
            Object[] objs = {encryptedAccount, encryptedAccount};
            exeSql(sqlaus, objs);
        }
    }

    /**
     * Runs one write statement, with bindings when objs is non-null and without them otherwise.
     * Failures are logged and swallowed, so delete, deleteDraftById, deleteInstantMessage and
     * deleteDraft get no error signal.
     */
    private static void exeSql(String sql, Object[] objs) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null) {
            try {
                if (objs != null) {
                    db.execSQL(sql, objs);
                }
                else {
                    db.execSQL(sql);
                }
            }
            catch (Exception exp) {
                Logger.error("eSpaceApp", " e : " + exp.toString());
            }
        }
    }

    /**
     * Unread rows are those with status '0202'. Returns messages holding only the row id and
     * decrypted message id, and always a list, empty when the database is null, chatId is empty or
     * the query fails.
     */
    public static List<InstantMessage> getUnReadMsgs(String chatId, int msgType) {
        List<InstantMessage> msgList = new ArrayList<InstantMessage>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || StringUtil.isStringEmpty(chatId)) {
            return msgList;
        }
        String account = DbEncryptionHelper.encrypt(chatId);
        String typeCondition = getTypeCondition(msgType);
        String sql = "select id,messageid from 'imchathistory' where status = '0202' and (fromid = ? or toid = ?)" + typeCondition;

        if (msgType == 2) {
            // Only messages addressed to the given id
            sql = "select id,messageid from 'imchathistory' where status = '0202' and toid = ? " + typeCondition;
        }
        Cursor cursor = null;
        try {
            // The number of bound arguments must equal the placeholders: msgType 1 binds the
            // account twice for the fromid/toid form, and any other value binds it once, matching
            // the toid-only form built for 2.
            if (msgType == 1) {
                cursor = db.rawQuery(sql, new String[] {account, account});
            }
            else {
                cursor = db.rawQuery(sql, new String[] {account});
            }
            if (cursor != null && cursor.moveToFirst()) {
                boolean flag = true;
                while (flag) {
                    int id = cursor.getInt(cursor.getColumnIndex(ID));
                    InstantMessage msg = new InstantMessage();
                    msg.setId(id);
                    msg.setMessageId(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(MESSAGEID))));
                    msgList.add(msg);
                    flag = cursor.moveToNext();
                }
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", " e : " + e.toString());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgList;
    }

    /**
     * Returns null, not an empty list, when account is empty, the database is null, no row matches
     * or the query fails. start and end are spliced into "limit start , end", so end is a row
     * count, not an end index: start 20, end 20 returns rows 21 to 40. isLastMessage adds "order
     * by id desc", so start 0, end 20 yields the 20 highest ids.
     */
    public static List<InstantMessage> queryRecord(String account, int start, int end, boolean isLastMessage,
            int msgType) {
        if (StringUtil.isStringEmpty(account)) {
            return null;
        }
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }

        account = DbEncryptionHelper.encrypt(account);
        List<InstantMessage> msgs = null;
        Cursor cursor = null;
        String typeCondition = getTypeCondition(msgType);
        String sql = new StringBuilder("select * from 'imchathistory' where  (fromid = ? or ").append(TOID)
                .append(" = ?) ").append(typeCondition)
                .append(isLastMessage ? " order by id desc " : " ").append(" limit ").append(start).append(" , ")
                .append(end).toString();
        String[] args = new String[] {account, account};

        if (msgType == 2) {
            sql = new StringBuilder("select * from 'imchathistory' where toid = ? ")
                    .append(typeCondition).append(isLastMessage ? " order by id desc " : " ").append(" limit ")
                    .append(start).append(" , ").append(end).toString();
            args = new String[] {account};
        }

        // an end of -1 means no limit
        if (-1 == end) {
            sql = "select * from 'imchathistory' where  (fromid = ? or " + TOID + " = ?) " + typeCondition;
            if (msgType == 2) {
                sql = "select * from 'imchathistory' where toid = ? " + typeCondition;
            }
        }
        try {
            cursor = db.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                // The list is presized to the cursor's row count.
                msgs = new ArrayList<InstantMessage>(cursor.getCount());
                do {
                    InstantMessage msg = new InstantMessage();
                    msg.setNickName(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(NICKNAME))));
                    msg.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                    msg.setToId(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(TOID))));
                    msg.setFromId(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(FROMID))));
                    // Stored epoch milliseconds are turned back into a Timestamp; rows saved
                    // without a timestamp come back at 0.
                    long time = cursor.getLong(cursor.getColumnIndex(TIME));
                    msg.setTimeStamp(new Timestamp(time));
                    msg.setContent(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(CONTENT))));
                    msg.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
                    // Status is read as plain text, matching how insert stores it.
                    msg.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
                    msg.setMessageId(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(MESSAGEID))));
                    msgs.add(msg);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", " e : " + e.toString());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgs;
    }

    /**
     * Builds the full unread list just to count it, so empty chatId or a null database gives 0 by
     * the same rules as getUnReadMsgs.
     */
    public static int getUnReadMsgCount(String chatId, int msgType) {
        List<InstantMessage> imsgs = getUnReadMsgs(chatId, msgType);
        return imsgs.size();
    }

    /**
     * Counts every row of the conversation in the type group. Only msgType 1 and 2 run a query;
     * for any other value the cursor stays null and 0 is returned.
     */
    public static int getMsgCount(String chatId, int msgType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        int res = 0;
        if (db == null || chatId == null) {
            return res;
        }
        String account = DbEncryptionHelper.encrypt(chatId);
        String typeCondition = getTypeCondition(msgType);
        String sql = "select count(*) from 'imchathistory' where (fromid = ? or toid = ?)" + typeCondition;
        if (msgType == 2) {
            sql = "select count(*) from 'imchathistory' where toid = ? " + typeCondition;
        }
        Cursor cursor = null;
        try {
            if (msgType == 1) {
                cursor = db.rawQuery(sql, new String[] {account, account});
            }
            if (msgType == 2) {
                cursor = db.rawQuery(sql, new String[] {account});
            }
            if (cursor != null && cursor.moveToFirst()) {
                res = cursor.getInt(0);
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", " e : " + e.toString());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Each matching row overwrites msg, so with several rows for this toid and type only the last
     * one the cursor visits is returned; null when none match or the query fails. fromid,
     * nickname, status and message id are left unset.
     */
    public static InstantMessage queryDraft(String toId, int type) {
        InstantMessage msg = null;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        String sql = "select id, content, toid,type,utctime from imchathistory where toid = ? and type = ? ";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] {DbEncryptionHelper.encrypt(toId), String.valueOf(type)});
            if (cursor != null && cursor.moveToFirst()) {
                boolean flag = true;
                do {
                    long id = cursor.getLong(cursor.getColumnIndex(InstantMessageDao.ID));
                    String content = DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(InstantMessageDao.CONTENT)));
                    String toid = DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(InstantMessageDao.TOID)));
                    int imtype = cursor.getInt(cursor.getColumnIndex(InstantMessageDao.TYPE));
                    long time = cursor.getLong(cursor.getColumnIndex(InstantMessageDao.TIME));
                    msg = new InstantMessage();
                    msg.setId(id);
                    msg.setToId(toid);
                    msg.setContent(content);
                    msg.setType(imtype);
                    msg.setTimeStamp(new Timestamp(time));
                    flag = cursor.moveToNext();
                }
                while (flag);
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", " e : " + e.toString());
        }
        finally {
            if (cursor != null) {
                // Closing is wrapped separately so a failure while closing is logged instead of
                // thrown from the finally block.
                try {
                    cursor.close();
                }
                catch (Exception e) {
                    Logger.error("eSpaceApp", " e : " + e.toString());
                }
            }
        }
        return msg;
    }

    /**
     * Deletes the row with this id whatever its type, the same statement deleteInstantMessage
     * runs.
     */
    public static void deleteDraftById(long id) {
        String sql = "delete from imchathistory where id=?";
        Object[] objs = {id};
        exeSql(sql, objs);
    }

    /**
     * Inserts a row with only toid, time, encrypted content and postType; other columns take the
     * table defaults, and no row id is returned. deleteDraft removes only type '99' rows, so
     * drafts added with another postType are not reached by it.
     */
    public static void addDraft(String draft, String toId, Timestamp timestamp, int postType) {
        String encryptedDraft = DbEncryptionHelper.encrypt(draft);
        String encryptedToId = DbEncryptionHelper.encrypt(toId);
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        String sql = "insert into imchathistory (toid,utctime,content,type) values (?, ?, ?, ?)";
        long time = 0;
        if (timestamp != null) {
            time = timestamp.getTime();
        }
        try {
            db.execSQL(sql, new Object[] {encryptedToId, time, encryptedDraft, postType});
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", " e : " + e.toString());
        }
    }

    /**
     * Removes one row by id through exeSql, so a failed delete is only logged.
     */
    public static void deleteInstantMessage(long id) {
        String sql = "delete from imchathistory where id=?";
        Object[] objs = {id};
        exeSql(sql, objs);
    }

    /**
     * Counts status '0202' rows across all conversations and types, unlike getUnReadMsgCount,
     * which is limited to one chat and type group.
     */
    public static int getUnreadCount() {
        int unReadCount = 0;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return unReadCount;
        }
        String sql = "select count(*) from imchathistory where status = '0202'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                unReadCount = cursor.getInt(0);
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", " e : " + e.toString());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unReadCount;
    }

    /**
     * @param account 不为null的话，只删除与该account相关的草稿，为null的话删除所有草稿
     */
    public static void deleteDraft(String account) {
        String sql;
        Object objs[] = null;
        try {
            // With no account, objs stays null, so exeSql runs the statement without bindings.
            if (account == null) {
                sql = "delete from imchathistory where type = '99'";
            }
            else {
                sql = "delete from imchathistory where toid = ? and type = '99'";
                objs = new Object[] {DbEncryptionHelper.encrypt(account)};
            }
            exeSql(sql, objs);
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
    }
}
