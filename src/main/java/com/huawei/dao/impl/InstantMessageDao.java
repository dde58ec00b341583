/*
 * Stores and reads chat messages and drafts in one local SQLite table through static methods. Each
 * method asks DbVindicate for the database on every call and returns early, or returns a default,
 * when it is missing. Account values are encrypted with DbEncryptionHelper before they are
 * compared against toid and fromid, and content is encrypted before it is written. The chat type
 * picks one of three shared strategy objects (single, group, illegal) that build the type filters,
 * the paged history queries and the unread-count SQL; getTypeCondition gives the same filters as
 * plain strings. Most failures are logged and swallowed, so callers see null, an empty list, zero
 * or a default status rather than an exception.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.ObjectUtil;
import com.huawei.utils.sql.SQLTools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Static-only holder; the private constructor keeps it from being instantiated, and the public
 * column constants let other code name columns without repeating the strings.
 */
public final class InstantMessageDao {
    /**本地历史消息表名.*/
    static final String TB_NAME = "imchathistory";
    /**sql tools.*/
    static final SQLTools tools = new SQLTools<InstantMessage>(TB_NAME);

    /**表字段：id.*/
    public static final String ID = "id";
    /**表字段：消息id.*/
    public static final String MESSAGEID = "messageid";
    /**表字段：发送者ID.*/
    public static final String FROMID = "fromid";
    /**表字段：消息接收者ID.*/
    public static final String TOID = "toid";
    /**表字段：消息类型.*/
    public static final String TYPE = "type";
    /**表字段：聊天类型.*/
    public static final String MSGTYPE = "msgtype";
    /**表字段：媒体类型.*/
    public static final String MEDIATYPE = "mediatype";
    /**表字段：消息时间.*/
    public static final String TIME = "utctime";
    /**表字段：消息内容.*/
    public static final String CONTENT = "content";
    /**表字段：状态.*/
    public static final String STATUS = "status";
    /**表字段：contextid.*/
    public static final String CONTEXTID = "contextid";
    /**表字段：消息扩展字段.*/
    public static final String MSGEX = "msgex";
    /**表字段：发送者类型.*/
    public static final String SENDERTYPE = "sendertype";

    /**表字段：appid.*/
    public static final String APPID = "appid";
    /**表字段：appname.*/
    public static final String APPNAME = "appname";
    /**表字段：nickname.*/
    public static final String NICKNAME = "nickname";

    /**表字段：历史消息合并标志.*/
    public static final String HISTORYFLAG = "historyflag";
    /**表字段：分段消息ID.*/
    public static final String SUBMSGINDEX = "submsgindex";
    /**表字段：分段消息总数.*/
    public static final String SUBMSGTOTAL = "submsgtotal";

    /**历史消息合并.*/
    public static final int HISTORY_MERGER_FLAG = 1;

    /**
     * private constructor
     */
    private InstantMessageDao() {
    }

    /**
     * <p>
     * 插入一条即时消息
     * </P>
     *
     * @param theIms instantMessage
     */
    public static void insert(InstantMessage theIms, boolean isServer) {
        // A missing database or a null message returns silently, and any exception from the insert
        // is only logged, so a caller can detect failure only by seeing that the message's id was
        // never set.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || theIms == null) {
            return;
        }

        try {
            // No transaction is opened here, so when a message is split into several rows each row
            // is committed on its own.
            insertMessageToDao(theIms, isServer, db);
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * 往数据库中插入数据
     */
    public static void insertMessageList(List<InstantMessage> imList, boolean isServer) {
        // A null or empty list returns before any transaction is started.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || imList == null || imList.size() == 0) {
            return;
        }
        // The whole batch shares one transaction, so the database sees either the full list or
        // nothing once endTransaction runs without the success mark.
        db.beginTransaction();
        try {
            for (int i = 0; i < imList.size(); i++) {
                InstantMessage im = imList.get(i);
                insertMessageToDao(im, isServer, db);
            }
            // Reached only if no insert threw; SQLiteDatabase.insert reports an ordinary insert
            // failure by returning -1 rather than throwing, so such rows are skipped without
            // aborting the batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Because setTransactionSuccessful was skipped, DbVindicate.endTransaction in the
            // finally block closes the transaction without the success mark.
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            DbVindicate.endTransaction(db);
        }
    }

    /**
     * <p>
     * 插入数据库的公共接口
     * </P>
     *
     * @param theIms 需要插入的即时消息
     * @param db 数据库
     */
    private static void insertMessageToDao(InstantMessage theIms, boolean isWstate,
                                           SQLiteDatabase db) {
        // Zero or one media resource keeps the message as a single row; a null list would throw
        // here, and both public callers catch and log that.
        List<MediaResource> mrs = theIms.getMediaResList();
        List<InstantMessage> imList = new ArrayList<InstantMessage>();
        if (mrs.size() <= 1) {
            imList.add(theIms);
        } else {
            // Several resources turn into one row each, built by
            // InstantMessageDaoHelper.getInstantMessage from the original message plus that
            // resource.
            try {
                for (MediaResource mr : mrs) {
                    imList.add(InstantMessageDaoHelper.getInstantMessage(theIms, mr));
                }
            } catch (CloneNotSupportedException e) {
                Logger.error("eSpaceService", e);
            }
        }
        for (InstantMessage instantMessageItem : imList) {
            // transToValues may return null, in which case rowId stays -1 and nothing is written
            // for that item.
            ContentValues initialValues = InstantMessageDaoHelper.transToValues(instantMessageItem,
                    isWstate);
            long rowId = -1;
            if (null != initialValues) {
                rowId = db.insert(TB_NAME, null, initialValues);
            }

            // 只有一条消息或媒体类型为3时回填数据库ID
            if (-1 != rowId) {
                // For a split message, every successfully inserted row with media type 3
                // overwrites the id, so the last such row wins. Example: three resources inserted
                // as rows 41, 42 and 43, where only the second has media type 3, leave theIms with
                // id 42.
                if (imList.size() == 1 || instantMessageItem.getMediaType() == 3) {
                    theIms.setId(rowId);
                }

                // The base id is taken only while it is still 0, so it records the first row that
                // succeeded; in the example above it becomes 41.
                if (imList.size() > 1 && theIms.getDbBaseIdWhenMultiMsg() == 0) {
                    theIms.setDbBaseIdWhenMultiMsg(rowId);
                }
            }
        }
    }


    /**
     * 按时间查询
     *
     * @param toId 即时消息接收账号
     * @param count 数据数量
     * @param instantMessageType 即时消息类型
     * @param messageId 消息唯一标识
     * @param time 消息发送时间
     * @return 消息列表
     */
    public static List<InstantMessage> queryRecordByTime(final String toId, final int count,
                                                         final int instantMessageType, final long messageId, final long time) {
        // An empty account returns null, not an empty list, matching the other history queries.
        if (TextUtils.isEmpty(toId)) {
            return null;
        }
        String encryptedToId = DbEncryptionHelper.encrypt(toId);
        int dealCount = count;
        // A non-negative messageId means the caller wants rows older than an anchor message. Each
        // side is fetched with ten extra rows so the anchor can be located and skipped; for
        // example, count 20 becomes 30 per query.
        if (messageId >= 0) {
            dealCount += 10; // 为了找到messageId的位置，查询结果数+10
        }
        // For chat types other than 1, 2 and 3 this is the illegal strategy, whose type filter
        // adds nothing and only logs.
        SqlStrategy strategy = newSqlStrategy(instantMessageType);
        // Rows addressed to the account; in single chats the strategy also requires the current
        // user as sender.
        List<InstantMessage> toIms = query(strategy.makeSqlByTo(encryptedToId, dealCount, time), instantMessageType);
        // Only the single strategy builds this query: it returns messages the peer sent to the
        // current user. Group and unknown types, and a self chat, produce an empty string, which
        // query turns into null.
        List<InstantMessage> fromIms = query(strategy.makeSqlByFrom(encryptedToId, dealCount, time), instantMessageType);
        List<InstantMessage> records = new ArrayList<InstantMessage>();
        // Both lists arrive sorted newest first, and the merge keeps that order and stops at
        // dealCount rows.
        records.addAll(mergerFromAndToMessage(fromIms, toIms, dealCount));

        if (records.isEmpty()) {
            return null;
        } else if (messageId >= 0) {
            // The anchor is found by comparing InstantMessageDaoHelper.generateId of each row with
            // messageId; n stays -1 when it is not in the fetched window.
            int n = -1;
            for (int i = 0; i < records.size(); i++) {
                InstantMessage im = records.get(i);
                if (im != null) {
                    long id = InstantMessageDaoHelper.generateId(im);
                    if (messageId == id) {
                        n = i;
                        break;
                    }
                }
            }

            int sizeBeforeExtract = records.size();
            // The anchor being the last fetched row means no older rows were fetched, so null is
            // returned.
            if (n == sizeBeforeExtract - 1) {
                records = null;
            } else {
                // When the anchor was not found, n is -1, and the list is kept from its start and
                // only trimmed to count.
                if (n != -1) {
                    // 除了最后一条，其它位置都需要截取
                    records = records.subList(n + 1, sizeBeforeExtract);
                }

                // 最多返回count条
                if (records.size() > count) {
                    records = records.subList(0, count);
                }
            }
        }

        // With a negative messageId no trimming happens, and the result holds at most count rows
        // because dealCount was not enlarged.
        return records;
    }

    /**
     * Merges two newest-first lists like the merge step of merge sort: each round takes the newer
     * of the two heads and removes it from the inputs, so both argument lists are changed. When
     * one side is null the other list is returned as is, relying on the SQL LIMIT for its size.
     */
    private static List<InstantMessage> mergerFromAndToMessage(final List<InstantMessage> fromIms,
                                                               final List<InstantMessage> toIms, int needCount) {
        List<InstantMessage> result = new ArrayList<InstantMessage>();
        if (fromIms == null && toIms == null) {
            // 万一都是null，不能让循环调用null
            return result;
        } else if (fromIms == null) {
            return toIms;
        } else if (toIms == null) {
            return fromIms;
        }

        // At most needCount rounds; the loop also ends early once both lists are drained and the
        // comparison returns null.
        for (int i = 0; i < needCount; i++) {
            // 取出最大的一个
            InstantMessage fromIm = getLastMessage(fromIms);
            InstantMessage toIm = getLastMessage(toIms);

            // 根据规则取出最大的一条
            InstantMessage maxIm = getLastMessage(fromIm, toIm);
            if (maxIm == null) {
                return result;
            }

            // 无论最大哪个，都需要从2个集中删除，否则死循环
            fromIms.remove(maxIm);
            toIms.remove(maxIm);

            result.add(maxIm);
        }

        return result;
    }

    /**
     * Returns the head, which is the newest row because every history query orders by time
     * descending; an empty list gives null.
     */
    private static InstantMessage getLastMessage(List<InstantMessage> ims) {
        if (ims.size() > 0) {
            return ims.get(0);
        }

        return null;
    }

    /**
     * Returns the newer of two messages, accepting either side as null. Equal times fall back to
     * comparing message ids, and when that comparison is not positive the to-side message wins.
     */
    private static InstantMessage getLastMessage(InstantMessage fromIm, InstantMessage toIm) {
        if (fromIm == null && toIm == null) {
            return null;
        } else if (fromIm == null) {
            return toIm;
        } else if (toIm == null) {
            return fromIm;
        }
        // 时间大的在上面
        if (fromIm.getTime() > toIm.getTime()) {
            return fromIm;
        } else if (fromIm.getTime() < toIm.getTime()) {
            return toIm;
        }

        // 时间相等，对比MessageId
        if (InstantMessageDaoHelper.getMessageId(fromIm).compareTo(
                InstantMessageDaoHelper.getMessageId(toIm)) > 0) {
            return fromIm;
        } else {
            return toIm;
        }
    }

    /**
     * Returns null for a missing database, an empty SQL string or a query without rows, so callers
     * must handle null rather than an empty list.
     */
    private static List<InstantMessage> query(String sql, int instantMessageType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(sql)) {
            return null;
        }
        Cursor cursor = null;
        List<InstantMessage> records = null;
        try {
            // Only IllegalStateException is caught below; other runtime errors from rawQuery reach
            // the caller after the finally block closes the cursor.
            cursor = db.rawQuery(sql, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // The list is pre-sized from the cursor's row count, and each row is mapped
                    // according to the chat type.
                    records = new ArrayList<InstantMessage>(cursor.getCount());
                    do {

                        InstantMessage im = InstantMessageDaoHelper
                                .queryInstantMessage(instantMessageType, cursor);

                        records.add(im);
                    } while (cursor.moveToNext());
                }
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Builds the query for queryRecord with values inlined into the text. Example for a single
     * non-self chat, count 20 and messageId 100: where (toid = 'E' or fromid ='E' ), the
     * single-chat type filter, and id < 100, order by id desc limit 0 , 20.
     */
    private static String makeSql(final String encryToId, final int count, final long messageId,
                                  final int instantMessageType, final boolean isSelf) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from '");
        sql.append(TB_NAME);
        sql.append("' ");
        sql.append("where (");
        sql.append(TOID);
        sql.append(" = '");
        sql.append(encryToId);
        sql.append("' ");
        // Group chats match toid only; a single chat also matches fromid, joined by "and" for a
        // self chat, where both ends are the user, and by "or" otherwise.
        if (instantMessageType == 1) {
            if (isSelf) {
                sql.append(" and ");
                sql.append(FROMID);
                sql.append(" ='");
                sql.append(encryToId);
                sql.append("'");
            } else {
                sql.append(" or ");
                sql.append(FROMID);
                sql.append(" ='");
                sql.append(encryToId);
                sql.append("'");
            }
        }
        sql.append(" ) ");
        sql.append(getTypeCondition(instantMessageType));
        // A positive messageId pages backwards by local database id, returning only rows inserted
        // before it.
        if (messageId > 0) {
            sql.append(" and ");
            sql.append(ID);
            sql.append(" < ");
            sql.append(messageId);
        }
        // A count of -1 drops both the ORDER BY and the LIMIT, so every matching row comes back in
        // whatever order SQLite returns them.
        if (count != -1) {
            sql.append(" order by ");
            sql.append(ID);
            sql.append(" desc ");
            sql.append(" limit ");
            sql.append(0);
            sql.append(" , ");
            sql.append(count);
        }
        return sql.toString();
    }

    /**
     * <p>
     * 获取count条本地消息
     * </P>
     *
     * @param peerUniqueUri 会话对象账号
     * @param count 需要获得的消息的数量，-1表示不限制
     * @param instantMessageType 聊天类型，1 单聊，2、3 群聊
     * @param messageId 数据库ID，大于0时只查询ID更小的记录
     * @return 符合条件的消息
     */
    public static List<InstantMessage> queryRecord(final String peerUniqueUri, final int count,
                                                   final int instantMessageType, final long messageId) {
        if (TextUtils.isEmpty(peerUniqueUri)) {
            return null;
        }
        // Self detection decides whether makeSql joins the toid and fromid tests with "and" or
        // "or".
        boolean isSelf = CommonVariables.getIns().isSelf(peerUniqueUri);

        String sqlStr =
                makeSql(DbEncryptionHelper.encrypt(peerUniqueUri), count, messageId,
                        instantMessageType, isSelf);
        return query(sqlStr, instantMessageType);
    }

    /**
     * Looks up rows by server message id with a bound parameter; the id is used as given, not
     * encrypted. An invalid argument yields an empty list rather than null.
     */
    public static List<InstantMessage> query(String messageId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(messageId)) {
            Logger.info("eSpaceService", "Invalid params");
            return new ArrayList<InstantMessage>();
        }
        IMReceiver receiver = new IMReceiver();
        sqlTools.query(db, null, MESSAGEID + " = ?", new String[] {messageId}, receiver);
        return receiver.results;
    }

    /**
     * Maps each row with InstantMessageDaoHelper.create, which, unlike query(String, int), takes
     * no chat type.
     */
    private static class IMReceiver extends SQLTools.Handler<InstantMessage> {
        @Override
        public InstantMessage parse(Cursor cur) {
            return InstantMessageDaoHelper.create(cur);
        }
    }

    /**
     * <p>
     * 根据数据库ID查询即时消息
     * </P>
     *
     * @param theMsgId 数据库ID
     * @return 查询到的消息，不存在时返回null
     */
    public static InstantMessage getImById(final long theMsgId) {
        // Non-positive ids are rejected before any database work.
        if (theMsgId <= 0) {
            return null;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TB_NAME).append(" where ").append(ID).append(" = ")
                .append(theMsgId);
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return null;
        }
        Cursor cursor = null;
        InstantMessage instantMessage = null;
        try {
            cursor = db.rawQuery(sql.toString(), null);
            // Only the first matching row is read; with no match the method returns null.
            if (null != cursor && cursor.moveToFirst()) {
                instantMessage = InstantMessageDaoHelper.create(cursor);
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return instantMessage;
    }

    /**
     * <p>
     * update record's status
     * </P>
     *
     * @param instantMessage 即时消息
     * @param column 字段
     * @param status 要更改的状态
     */
    public static void update(InstantMessage instantMessage, final String column, Object status) {
        // The column name is concatenated into the SQL, so callers must pass one of the column
        // constants. The value goes through String.valueOf, so a null status is stored as the text
        // "null"; the row is chosen by InstantMessageDaoHelper.generateId.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || instantMessage == null) {
            return;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append(TB_NAME).append(" set ").append(column).append("=?")
                .append(" where ").append(ID).append("=?");
        Object[] paramm = new Object[] {String.valueOf(status), String.valueOf(InstantMessageDaoHelper
                .generateId(instantMessage))};
        try {
            db.execSQL(sql.toString(), paramm);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * <p>
     * update content
     * </P>
     *
     * @param content 要更改消息的内容
     * @param dbId 数据库ID
     */
    public static void updateContent(final String content, final long dbId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return;
        }
        StringBuilder sql = new StringBuilder(120);
        sql.append("update ").append(TB_NAME).append(" set ").append(CONTENT).append("=?")
                .append(" where ").append(ID)
                .append("=?");
        // Content is stored encrypted, matching how queryDraft decrypts the content column.
        Object[] paramm = new Object[] {String.valueOf(DbEncryptionHelper.encrypt(content)), String.valueOf(dbId)};
        try {
            db.execSQL(sql.toString(), paramm);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * <p>
     * 撤回消息
     * <P>
     *
     * @param messageId 服务器返回的messageId
     */
    public static void onWithdraw(final String messageId) {
        // Turns every row carrying this server message id into a withdrawn message: status 0201,
        // type 16, which is the WITHDRAWN value the strategies filter out, and an empty content.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(messageId)) {
            Logger.info("eSpaceService", "Invalid params");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(STATUS, "0201");
        values.put(TYPE, Integer.valueOf(16));
        values.put(CONTENT, "");
        String whereClause = MESSAGEID + " = ?";
        sqlTools.update(db, values, whereClause, new String[] {messageId});
    }

    /**
     * 转换群的类型.
     *
     * @param account 账号
     * @param type 类型
     */
    public static void transformGroup(final String account, final String type) {
        // Rewrites msgtype for every row addressed to the account. The database is not checked for
        // null here; a null handle throws inside the try and is only logged.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Object[] empty =
            new Object[] {type, DbEncryptionHelper.encrypt(account)};
        StringBuilder sql =
            new StringBuilder().append("update ").append(TB_NAME).append(" set ").append(MSGTYPE).append("=? where ").append(TOID)
                .append("=? ");
        try {
            db.execSQL(sql.toString(), empty);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * <p>
     * update message status ,and messageId
     * <P>
     *
     * @param instantMessage 即时消息
     */
    public static void updateMessageIdAndStatus(InstantMessage instantMessage) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Messages without a local row, shown by id -1, are skipped because the update is keyed on
        // the local id.
        if (null == instantMessage || null == db || instantMessage.getId() == -1L) {
            return;
        }

        boolean isHistoryMsgMerger = ContactLogic.getIns().getAbility().isHistoryMsgMerger();
        int flag = isHistoryMsgMerger ? 1 : 0;
        // getObjects must return the bind values in the placeholder order used below: status,
        // message id, history flag, local id.
        Object[] paramm = InstantMessageDaoHelper.getObjects(instantMessage, flag);
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append(TB_NAME).append(" set ").append(STATUS).append("= ?,")
                .append(MESSAGEID).append("= ?,").append(HISTORYFLAG).append("= ?").append(" where ")
                .append(ID).append("=?");
        try {
            db.execSQL(sql.toString(), paramm);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * <p>
     * get message status
     * <P>
     *
     * @param messageId 即时消息的标识
     * @return 该即时消息的状态
     */
    public static String getMessageStatus(final String messageId, final int msgType) {
        // Returns "0200" when the database is missing, no row matches, or an IllegalStateException
        // occurs. Only the first matching row is read, and an unknown msgType adds no type filter.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return "0200";
        }
        String messageState = "0200";
        Cursor cursor = null;
        try {
            String whereClause = MESSAGEID + "=?" + getTypeCondition(msgType);
            String[] selectArgs = new String[] {messageId,};
            cursor =
                db.query(TB_NAME, new String[] {ID, STATUS}, whereClause, selectArgs, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                messageState = cursor.getString(cursor.getColumnIndex(STATUS));
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return messageState;
    }

    /**
     * query alreadyRead MsgIds
     *
     * @param messageIds msg id array
     * @return already read msgIds
     */
    public static String[] pickAlreadyReadMsgIds(final String[] messageIds) {
        // A null or empty array returns an empty array; otherwise the result lists the given ids
        // whose rows have status 0201.
        if (ObjectUtil.isObjNullOrEmpty(messageIds)) {
            return new String[]{};
        }

        SQLiteDatabase db = DbVindicate.getIns().getDb();
        String[] columns = {MESSAGEID};

        // A char array of length n-1 holds n-1 NUL characters, each replaced by "?,", and the
        // final "?" completes the list; for 3 ids this gives "?,?,?", one placeholder per bound
        // id.
        StringBuilder b = new StringBuilder(new String(new char[messageIds.length - 1])
            .replace("\0", "?,"));
        b.append("?"); // 最后一个问号没加“,”
        String condition = MESSAGEID + " in (" + b + ") and " + STATUS + " = '0201'";
        IDReceiver receiver = new IDReceiver();
        tools.query(db, columns, condition, messageIds, receiver);

        // IDReceiver collected the messageid column from every matching row into its results list.
        return receiver.results.toArray(new String[receiver.results.size()]);
    }

    /**
     * <p>
     * 删除本地单聊和多聊消息
     * <P>
     *
     * @param id 唯一标识
     * @param msgType 是单聊还是群聊 group or single
     */
    public static void delete(final String id, final int msgType) {
        // A null id returns; deletion is limited to the chat type through getTypeCondition, which
        // also excludes type 99 rows, so drafts survive for types 1, 2 and 3. Any other msgType
        // adds no filter, so every row involving the id is removed.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == id) {
            return;
        }
        boolean isSelf = CommonVariables.getIns().isSelf(id);
        StringBuilder deleteSql = new StringBuilder();
        // In a self chat both ends must be the user; otherwise either end matching is enough.
        if (isSelf) {
            deleteSql.append("delete from ").append(TB_NAME)
                    .append(" where (").append(TOID).append("=? and ").append(FROMID).append("=?").append(") ")
                    .append(getTypeCondition(msgType));
        } else {
            deleteSql.append("delete from ").append(TB_NAME).append(" where (").append(TOID)
                    .append("=? or ").append(FROMID).append("=?").append(") ").append(getTypeCondition(msgType));
        }

        String encId = DbEncryptionHelper.encrypt(id);
        // The same encrypted id fills both placeholders.
        Object[] paramm = new Object[] {encId, encId};

        exeSql(deleteSql.toString(), paramm);
    }

    /**
     * <p>
     * 按媒体类型查询消息
     * </P>
     *
     * @param msgType 此消息的类型
     * @return 相对应类型的媒体list
     */
    public static List<InstantMessage> queryRecordByMediaType(final String peerUniqueUri, final int msgType,
        final int mediaType, final boolean isNeedSort) {
        // Builds the media query with values inlined. Type 1 matches the peer at either end, or
        // both ends in a self chat, with type 0; types 2 and 3 match toid with type 5; both then
        // add the mediatype test.
        if (TextUtils.isEmpty(peerUniqueUri)) {
            return null;
        }
        boolean isSelf = CommonVariables.getIns().isSelf(peerUniqueUri);
        String encrPeerUniqueUri = DbEncryptionHelper.encrypt(peerUniqueUri);
        // An id whose encrypted form is empty returns null before any SQL is built.
        if (TextUtils.isEmpty(encrPeerUniqueUri)) {
            return null;
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select * from ").append("'").append(TB_NAME).append("' ");
        if ((msgType != 2) && (msgType != 3)) {
            if (1 == msgType) {
                strBuilder.append(" where (").append(FROMID).append(" ='").append(encrPeerUniqueUri).append("'");
                if (isSelf) {
                    strBuilder.append(" and ").append(TOID).append(" = '").append(encrPeerUniqueUri).append("' ");
                } else {
                    strBuilder.append(" or ").append(TOID).append(" = '").append(encrPeerUniqueUri).append("' ");
                }

                strBuilder.append(" ) ");
                strBuilder.append(" and ").append(TYPE).append(" = ");
                strBuilder.append(0);
            }
        } else {
            strBuilder.append(" where ").append(TOID).append(" = '").append(encrPeerUniqueUri).append("' ");
            strBuilder.append(" and ").append(TYPE).append(" = ");
            strBuilder.append(5);
        }
        strBuilder.append(" and ");
        strBuilder.append(MEDIATYPE);
        strBuilder.append(" = ");
        strBuilder.append(mediaType);
        // Sorting is ascending by time, then message id, then local id, so the oldest row comes
        // first; without it, SQLite's row order is kept.
        if (isNeedSort) {
            strBuilder.append(" order by ").append(TIME).append(" , ").append(MESSAGEID).append(" , ").append(ID).append(" ");
        }
        return query(strBuilder.toString(), msgType);
    }

    /**
     * <p>
     * 删除本地消息
     * <P>
     *
     * @param theMsgId 唯一标识
     */
    public static void deleteInstantMessage(final long theMsgId) {
        // Deletes by local id; the database lookup and error logging happen in exeSql.
        StringBuilder deleteSql = new StringBuilder();
        deleteSql.append("delete from ").append(TB_NAME).append(" where ").append(ID).append("=?");
        exeSql(deleteSql.toString(), new Object[] {theMsgId});
    }

    /**
     * <p>
     * 获取本地未读消息条数
     * </P>
     */
    public static int getUnreadCount() {
        // Counts rows with status 0202 across every conversation and chat type; a missing database
        // or any error yields 0.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return 0;
        }
        Cursor cursor = null;
        int num = 0;
        try {
            // count(*) always returns exactly one row, read as an int from column 0.
            cursor =
                    db.rawQuery("select count(*) from " + TB_NAME + " where " + STATUS + " = '"
                            + "0202" + "'", null);
            if (null != cursor && cursor.moveToFirst()) {
                num = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return num;
    }

    /**
     * 获取指定会话中最新一条消息的messageId
     *
     * @param id 会话对象账号
     * @param msgType 聊天类型
     * @param account 单聊时为接收方账号，群聊时为需排除的发送方账号
     * @return messageId，查询不到时返回null
     */
    public static String getMaxMsgId(final String id, final int msgType, final String account) {
        // For group chats, takes the newest message id in the group not sent by account; otherwise
        // the newest id the peer sent to account. Rows without a message id are skipped, ties on
        // time fall back to message id and then local id, and null comes back when nothing
        // matches.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(id)) {
            return null;
        }
        String encId = DbEncryptionHelper.encrypt(id);
        // account is encrypted too, so both bound values compare against stored encrypted
        // accounts.
        String encAccount = DbEncryptionHelper.encrypt(account);
        String sql;
        if (msgType == 2 || msgType == 3) {
            sql = "select messageid from 'imchathistory' where toid = ?  and messageid not null  and fromid != ? "
                    + getTypeCondition(msgType) + " order by utctime desc, messageid desc, id desc ";
        } else {
            sql = "select messageid from 'imchathistory' where (fromid = ?) and messageid not null  and toid = ? "
                    + getTypeCondition(msgType) + " order by utctime desc, messageid desc, id desc ";
        }
        Cursor cursor = null;
        String maxMsgId = null;
        try {
            cursor = db.rawQuery(sql, new String[] {encId, encAccount});
            if (null != cursor && cursor.moveToFirst()) {
                maxMsgId = cursor.getString(0);
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return maxMsgId;
    }

    /**
     * 将会话中的未读消息置为已读，语音消息单独置为未播放状态
     *
     * @param id 会话对象账号
     * @param messageId 不为空时只处理messageId不大于该值的消息
     * @param msgType 聊天类型
     */
    public static void transUnReadMsgs2Read(final String id, final String messageId, final int msgType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(id)) {
            return;
        }
        // Both statements share the encrypted id as their first parameter.
        String encId = DbEncryptionHelper.encrypt(id);
        // Status 0202 rows become 0201 for non-audio media and 0203 for audio (media type 1), each
        // in its own statement and with no shared transaction.
        String unAudioSql = updateUnAudioStateSql(messageId, msgType);
        String audioSql = updateAudioStateSql(messageId, msgType);
        try {
            SQLiteStatement unAudioStatement = db.compileStatement(unAudioSql);
            unAudioStatement.bindString(1, encId);
            // The second placeholder exists only when getMessageCondition appended "messageid <=
            // ?", so binding it otherwise would not match the compiled parameter count.
            if (!TextUtils.isEmpty(messageId)) {
                unAudioStatement.bindString(2, messageId);
            }
            unAudioStatement.executeUpdateDelete();
            SQLiteStatement audioStatement = db.compileStatement(audioSql);
            audioStatement.bindString(1, encId);
            if (!TextUtils.isEmpty(messageId)) {
                audioStatement.bindString(2, messageId);
            }
            audioStatement.executeUpdateDelete();
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * Group chats match by toid; single chats match only rows whose sender is the peer. The
     * messageId condition is appended last, so its placeholder is always number 2.
     */
    private static String updateUnAudioStateSql(String messageId, int msgType) {
        if (msgType == 2 || msgType == 3) {
            return "update imchathistory set status = '0201' where status = '0202' and toid = ? and mediatype <> 1"
                    + getTypeCondition(msgType) + getMessageCondition(messageId);
        }
        StringBuilder sql = new StringBuilder(120);
        sql.append("update ").append(TB_NAME).append(" set ").append(STATUS).append(" = '").append("0201")
                .append("' where ").append(STATUS).append(" = '").append("0202").append("' and (").append(FROMID)
                .append(" = ?)").append(" and ").append(MEDIATYPE).append(" <> ").append(1)
                .append(getTypeCondition(msgType)).append(getMessageCondition(messageId));
        return sql.toString();
    }

    /**
     * Same shape as updateUnAudioStateSql, but restricted to media type 1 and writing 0203.
     */
    private static String updateAudioStateSql(String messageId, int msgType) {
        if (msgType == 2 || msgType == 3) {
            return "update imchathistory set status = '0203' where status = '0202' and toid = ? and mediatype = 1"
                    + getTypeCondition(msgType) + getMessageCondition(messageId);
        }
        StringBuilder sql = new StringBuilder(120);
        sql.append("update ").append(TB_NAME).append(" set ").append(STATUS).append(" = '").append("0203")
                .append("' where ").append(STATUS).append(" = '").append("0202").append("' and (").append(FROMID)
                .append(" = ?)").append(" and ").append(MEDIATYPE).append(" = ").append(1)
                .append(getTypeCondition(msgType)).append(getMessageCondition(messageId));
        return sql.toString();
    }

    /**
     * 获取指定会话的未读消息数
     *
     * @param id 会话对象账号
     * @param msgType 聊天类型
     * @return 未读消息数
     */
    public static int getUnReadMsgCount(final String id, final int msgType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(id)) {
            return 0;
        }
        // The strategy picks the SQL and the matching bind arguments, so placeholder count and
        // argument count come from the same object.
        UnreadStrategy strategy = newSqlStrategy(msgType);
        // Unknown chat types return 0 before any SQL is built; the illegal strategy's empty SQL
        // would also be caught by the check below.
        if (strategy instanceof IllegalStrategy) {
            return 0;
        }
        boolean isSelf = CommonVariables.getIns().isSelf(id);
        String encId = DbEncryptionHelper.encrypt(id);
        String sql = strategy.makeSqlForUnreadCount(isSelf);
        if (TextUtils.isEmpty(sql)) {
            return 0;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(sql, strategy.makeSelectionArgs(encId));
            if (null != cursor && cursor.moveToFirst()) {
                // The query selects ids rather than count(*), so the count is the number of rows
                // in the cursor; no match gives 0.
                count = cursor.getCount();
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", "e#" + e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * <p>
     * 添加草稿
     * </P>
     *
     * @param contents 草稿内容
     * @param id 会话对象账号
     * @param timestamp 时间
     * @param instantMsgType 草稿类型
     * @param msgType 聊天类型
     */
    public static void addDraft(final String contents, final String id, final Timestamp timestamp,
                                final int instantMsgType, final int msgType) {
        // Each call inserts a new row with only toid, time, content, type and msgtype set. A null
        // timestamp stores time 0, and a missing database throws inside the try and is only
        // logged.
        String encContents = DbEncryptionHelper.encrypt(contents);
        String encId = DbEncryptionHelper.encrypt(id);

        SQLiteDatabase db = DbVindicate.getIns().getDb();
        StringBuilder sql = new StringBuilder(120);
        sql.append("insert into ").append(TB_NAME).append(" (").append(TOID).append(",")
                .append(TIME).append(",").append(CONTENT).append(",").append(TYPE).append(",")
                .append(MSGTYPE).append(") values (?, ?, ?, ?, ?)");
        long time = 0;
        if (null != timestamp) {
            time = timestamp.getTime();
        }
        Object[] paramm =
                new Object[] {encId, time, encContents, instantMsgType, msgType};
        try {
            db.execSQL(sql.toString(), paramm);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * <p>
     * 删除草稿
     * <P>
     *
     * @param id 草稿的唯一标识
     * @param instantMsgType 草稿类型
     * @param msgType 聊天类型
     */
    public static void deleteDraft(final String id, final int instantMsgType, final int msgType) {
        // Any msgType other than 2 or 3 is treated as a single chat and deletes msgType=1 rows; 2
        // and 3 delete drafts of both group types.
        String sql = null;
        if ((msgType != 2) && (msgType != 3)) {
            sql = "delete from imchathistory where toid = ? and type = ? and msgType=1";
        } else {
            sql = "delete from imchathistory where toid = ? and type = ? and (msgType=2 or msgType=3)";
        }

        Object[] paramm = new Object[] {DbEncryptionHelper.encrypt(id), instantMsgType};
        exeSql(sql, paramm);
    }

    /**
     * <p>
     * query some conversation's draft message
     * </P>
     *
     * @param instantMessageId 即时消息的唯一标识
     * @return 消息草稿
     */
    public static InstantMessage queryDraft(final String instantMessageId,
                                            final int instantMsgType, final int msgType) {
        // The single-chat path inlines msgType into the SQL, while 2 and 3 match either group
        // type. The loop visits every matching row and keeps the last one, so with several drafts
        // the last row the cursor returns is used.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        String sql =
            "select id, content, toid,type,utctime from imchathistory where toid = ? and type = ? and msgType='"
                + msgType + "'";
        if ((msgType == 2) || (msgType == 3)) {
            sql =
                "select id, content, toid,type,utctime from imchathistory where toid = ? and type = ? and (msgType=2 or msgType=3)";
        }
        Cursor cursor = null;
        InstantMessage instantMessage = null;
        try {
            cursor =
                    db.rawQuery(sql, new String[] {DbEncryptionHelper.encrypt(instantMessageId),
                            String.valueOf(instantMsgType)});
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // Content and toid are decrypted before the draft is built, mirroring the
                    // encryption in addDraft.
                    instantMessage =
                            InstantMessageDaoHelper.draftMsg(msgType, cursor.getLong(cursor
                                    .getColumnIndex(ID)), DbEncryptionHelper.unEncrypt(cursor
                                    .getString(cursor.getColumnIndex(CONTENT))), DbEncryptionHelper
                                    .unEncrypt(cursor.getString(cursor.getColumnIndex(TOID))), cursor
                                    .getInt(cursor.getColumnIndex(TYPE)), cursor.getLong(cursor
                                    .getColumnIndex(TIME)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.error("eSpaceService", " e : " + e.toString());
                }
            }
        }
        return instantMessage;
    }

    /**
     * <p>
     * 删除草稿消息
     * <P>
     *
     * @param instantMessageId 即时消息的唯一标识，为null时删除全部草稿
     */
    public static void deleteDraft(final String instantMessageId) {
        // A null id deletes every type 99 row in all conversations; otherwise only that account's.
        // The null parameter array makes exeSql use the one-argument execSQL.
        try {
            String sql = null;
            Object[] paramm = null;
            if (instantMessageId == null) {
                sql = "delete from " + TB_NAME + " where " + TYPE + " = '99'";
            } else {
                paramm = new Object[] {DbEncryptionHelper.encrypt(instantMessageId)};
                sql =
                        "delete from " + TB_NAME + " where " + TOID + " = ? and "
                                + TYPE + " = '99'";
            }
            exeSql(sql, paramm);
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * 缓存中的消息状态改为失败
     * <P/>
     */
    public static void updateAllFail() {
        // Rewrites every row with status 0105 to 0101, across all conversations.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return;
        }
        String sql = "update " + TB_NAME + " set " + STATUS + "=? where " + STATUS + "=?";
        Object[] paramm =
                new Object[] {"0101", "0105"};
        try {
            db.execSQL(sql, paramm);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * 删除指定范围内的消息 <P/>
     *
     * @param lastMsgId 范围上限messageId（不含）
     * @param currentMsgId 范围下限messageId（含）
     * @param msgType 消息类型
     * @param id 会话对象账号
     * @param ignoredMsgIds 要忽略的messageId列表
     * @param hasHistoryMsgMerge 为true时要求发送方和接收方同时匹配
     */
    public static void deleteMessageInScope(final String id, final int msgType,
        final String lastMsgId, final String currentMsgId, final List<String> ignoredMsgIds,
        final boolean hasHistoryMsgMerge) {
        // Deletes merged-history rows for one conversation within a message-id range. Bind values
        // are collected in the same order their placeholders are appended, so the type condition,
        // which has no placeholders, can go anywhere.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(id)) {
            return;
        }
        String encryptedID = DbEncryptionHelper.encrypt(id);
        List<String> args = new ArrayList<String>();
        args.add(encryptedID);
        args.add(encryptedID);
        StringBuilder sql = new StringBuilder(120);
        sql.append("delete from ").append(TB_NAME);
        // 合并消息才能删除
        sql.append(" where ").append(HISTORYFLAG).append("=").append(HISTORY_MERGER_FLAG);
        // 不删除撤回消息
        sql.append(" and ").append(TYPE).append("<>").append(16);
        // When true, the same account must be both sender and receiver; otherwise either end
        // matching is enough.
        if (hasHistoryMsgMerge) {
            sql.append(" and (").append(FROMID).append("=? and ").append(TOID).append("=?").append(")");
        } else {
            sql.append(" and (").append(FROMID).append("=? or ").append(TOID).append("=?").append(")");
        }
        // The lower bound is inclusive and the upper bound exclusive; an empty bound drops that
        // side. Example: current "m10", last "m20" and ignored ["m12","m15"] bind E, E, m10, m20,
        // m12, m15.
        if (!TextUtils.isEmpty(currentMsgId)) {
            sql.append(" and ").append(MESSAGEID).append(" >= ?");
            args.add(currentMsgId);
        }

        if (!TextUtils.isEmpty(lastMsgId)) {
            sql.append(" and ").append(MESSAGEID).append(" < ?");
            args.add(lastMsgId);
        }
        // An unknown msgType picks the illegal strategy, which adds no filter and only logs.
        newSqlStrategy(msgType).appendTypeCondition(sql);
        if (null != ignoredMsgIds && !ignoredMsgIds.isEmpty()) {
            sql.append(" and ").append(MESSAGEID).append(" not in (");
            sql.append("?");
            args.add(ignoredMsgIds.get(0));
            for (int i = 1; i < ignoredMsgIds.size(); i++) {
                sql.append(",");
                sql.append("?");
                args.add(ignoredMsgIds.get(i));
            }
            sql.append(")");
        }

        String[] paramm = args.toArray(new String[args.size()]);

        try {
            db.beginTransaction();
            db.execSQL(sql.toString(), paramm);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        } finally {
            DbVindicate.endTransaction(db);
        }
    }

    /**
     * 判断指定的消息是否存在 <P/>
     *
     * @param msgId 要判断是否存在的消息id
     * @param isEncrypt 是否需要加密
     * @return 如果存在返回true，否则返回false
     */
    public static boolean isExistMessage(final String msgId, final boolean isEncrypt) {
        // Because getExistMessages decrypts the ids it returns, contains compares against the
        // plain id; a null or empty result gives false.
        List<String> inObject = new ArrayList<String>();
        inObject.add(msgId);
        List<String> result = getExistMessages(inObject, isEncrypt);
        return null != result && result.contains(msgId);
    }

    /**
     * 查询消息记录中存在数据库中的消息id
     * <p/>
     * @param messageIds 消息id列表
     * @param isEncrypt whether need encrypt
     * @return 存在的消息id
     */
    public static List<String> getExistMessages(final List<String> messageIds,
        final boolean isEncrypt) {
        // A null or empty list returns null, and so does a missing database.
        if (null == messageIds || messageIds.isEmpty()) {
            return null;
        }

        int size = messageIds.size();
        String[] midArray = new String[size];
        StringBuilder inString = new StringBuilder(size * 3);
        for (int i = 0; i < size; i++) {
            // Ids are encrypted when isEncrypt is set, and unHandle decrypts the results, so
            // callers always deal in plain ids. tail builds one placeholder per id, e.g. "?,?,?"
            // for three.
            midArray[i] = handle(messageIds.get(i), isEncrypt);
            inString.append(tail(i, size));
        }

        SQLiteDatabase database = DbVindicate.getIns().getDb();
        if (null == database) {
            return null;
        }

        StringBuilder sql = new StringBuilder(120);
        // distinct keeps an id that appears in several rows from being returned more than once.
        sql.append("select distinct ").append(MESSAGEID).append(" from ").append(TB_NAME)
                .append(" where ").append(MESSAGEID).append(" in (").append(inString.toString())
                .append(")");

        return queryExistMessageIds(isEncrypt, midArray, database, sql.toString());
    }

    private static String handle(String field, boolean isEncrypt) {
        return isEncrypt ? DbEncryptionHelper.encrypt(field) : field;
    }

    private static String unHandle(String field, boolean isEncrypt) {
        return isEncrypt ? DbEncryptionHelper.unEncrypt(field) : field;
    }

    /**
     * Returns null when no row matches. If an exception occurs, the list holds the ids read before
     * the failure, possibly none, rather than null.
     */
    private static List<String> queryExistMessageIds(boolean isEncrypt, String[] midArray,
                                                     SQLiteDatabase database, String sql) {
        List<String> result = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, midArray);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    String msgID = cursor.getString(0);
                    result.add(unHandle(msgID, isEncrypt));
                } while (cursor.moveToNext());
            } else {
                result = null;
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * <p>
     * 按messageId批量删除本地消息
     * </P>
     *
     * @param ids 删除的消息ids
     */
    public static void deleteLocalByMessageid(final List<String> ids) {
        // Ids are grouped 50 per IN clause: a group is flushed when the 1-based position is a
        // multiple of 50, and any remainder is flushed after the loop. For example, 120 ids give
        // groups of 50, 50 and 20.
        if (ObjectUtil.isObjNullOrEmpty(ids)) {
            return;
        }
        List<String> idlist = new ArrayList<String>();
        List<String> temp = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            temp.add(ids.get(i));
            int j = i + 1;
            if (j % 50 == 0) {
                idlist.add(getInString(temp));
                temp.clear();
            }
        }

        if (!temp.isEmpty()) {
            idlist.add(getInString(temp));
        }

        SQLiteDatabase db = DbVindicate.getIns().getDb();

        if (null == db) {
            return;
        }
        // All groups are deleted in one transaction; an IllegalStateException skips the success
        // mark and is only logged.
        db.beginTransaction();
        try {
            for (String id : idlist) {
                // 按messageId删除本地消息
                db.delete(TB_NAME, MESSAGEID + " in " + id, null);
            }
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            Logger.debug("eSpaceService", "delete error! " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds "('a','b')" from ["a","b"] by appending a comma after every id and then deleting the
     * last one. An empty list would make lastIndexOf return -1 and deleteCharAt throw, which is
     * why both callers pass only non-empty groups.
     */
    private static String getInString(final List<String> ids) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (String id : ids) {
            builder.append("'");
            builder.append(id);
            builder.append("'");
            builder.append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append(")");
        return builder.toString();
    }

    /**
     * Adds exactly one placeholder only when messageId is non-empty; transUnReadMsgs2Read binds
     * parameter 2 under the same test.
     */
    private static String getMessageCondition(String messageId) {
        String messageCondition = "";
        if (!TextUtils.isEmpty(messageId)) {
            messageCondition = " and " + MESSAGEID + " <= ?";
        }
        return messageCondition;
    }

    /**
     * Shared executor for writes; a missing database returns silently. A null array routes to the
     * one-argument execSQL because the two-argument form does not accept null.
     */
    private static void exeSql(final String sql, final Object[] paramm) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return;
        }

        try {
            if (null != paramm) {
                db.execSQL(sql, paramm);
            } else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }

    /**
     * Reads the messageid column by name, so the query must select it; pickAlreadyReadMsgIds
     * selects only that column.
     */
    static class IDReceiver extends SQLTools.Handler<String> {
        @Override
        public String parse(Cursor cur) {
            return cur.getString(cur.getColumnIndex(InstantMessageDao.MESSAGEID));
        }
    }

    /**
     * 单聊的Sql策略
     */
    private static class SingleStrategy extends AbsStrategy {
        /**
         * The CommonVariables instance is cached, but the user account is read on every call, so a
         * change of account is picked up.
         */
        private static CommonVariables commonVariables = CommonVariables.getIns();

        @Override
        public void appendTypeCondition(StringBuilder sql) {
            sql.append(" and (msgtype <> 3");
            sql.append(" and msgtype <> 2");
            sql.append(" and type <> 99)");
        }

        @Override
        public String makeSqlByTo(final String toId, final int count, final long time) {
            StringBuilder sql = new StringBuilder(120);
            sql.append("select * from '");
            sql.append(TB_NAME);
            sql.append("'");
            sql.append(" where (");
            sql.append(TOID);
            sql.append(" = '");
            sql.append(toId);
            sql.append("'");
            String curId = commonVariables.getUserAccount();
            String userID = DbEncryptionHelper.encrypt(curId);
            sql.append(" and ");
            sql.append(FROMID);
            sql.append(" = '");
            sql.append(userID);
            sql.append("'");
            sql.append(" ) ");
            appendTypeCondition(sql);
            if (time > 0) {
                sql.append(" and ");
                sql.append(TIME);
                sql.append(" <= ");
                sql.append(time);
            }
            sql.append(" order by ").append(TIME).append(" desc")
                    .append(", ").append(MESSAGEID).append(" desc")
                    .append(", ").append(ID).append(" desc ");
            sql.append(" limit ").append(0);
            sql.append(" , ").append(count).append("");

            return sql.toString();
        }

        @Override
        public String makeSqlByFrom(final String toId, final int dealCount, final long time) {
            // In a self chat the to-query already matches rows from the user to the user, so an
            // empty string is returned and query yields null instead of fetching the same rows
            // twice.
            String userID = DbEncryptionHelper.encrypt(commonVariables.getUserAccount());
            if (userID.equals(toId)) {
                return "";
            }

            StringBuilder fromSql = new StringBuilder(120);
            fromSql.append("select * from '");
            fromSql.append(TB_NAME);
            fromSql.append("'");
            fromSql.append(" where (");
            fromSql.append(FROMID);
            fromSql.append(" = '");
            fromSql.append(toId);
            fromSql.append("'");
            fromSql.append(" and ");
            fromSql.append(TOID);
            fromSql.append(" = '");
            fromSql.append(userID);
            fromSql.append("')");
            appendTypeCondition(fromSql);
            if (time > 0) {
                fromSql.append(" and ");
                fromSql.append(TIME);
                fromSql.append(" <= ");
                fromSql.append(time);
            }
            fromSql.append(" order by ").append(TIME).append(" desc")
                    .append(", ").append(MESSAGEID).append(" desc")
                    .append(", ").append(ID).append(" desc ");
            fromSql.append(" limit ").append(0);
            fromSql.append(" , ").append(dealCount).append("");
            return fromSql.toString();
        }

        @Override
        public String makeSqlForUnreadCount(boolean isSelf) {
            StringBuilder sql = new StringBuilder(120);
            sql.append("select ").append(ID).append(" from '").append(TB_NAME).append("' where ")
                    .append(STATUS).append(" = '").append("0202");
            if (isSelf) {
                sql.append("' and (").append(FROMID).append(" = ? and ").append(TOID).append(" = ?)");
            } else {
                sql.append("' and (").append(FROMID).append(" = ? or ").append(TOID).append(" = ?)");
            }
            appendTypeCondition(sql);
            return sql.toString();
        }

        @Override
        public String[] makeSelectionArgs(final String toId) {
            return new String[]{toId, toId};
        }

        @Override
        public boolean existMsgLater(String contactId, long lastCancelTime) {
            SQLiteDatabase db = DbVindicate.getIns().getDb();
            if (null == db || TextUtils.isEmpty(contactId)) {
                return false;
            }
            String lastCancelTimeStr = String.valueOf(lastCancelTime);
            String encryptedContactId = DbEncryptionHelper.encrypt(contactId);
            String userId = DbEncryptionHelper.encrypt(CommonVariables.getIns().getUserAccount());
            String[] selectionArgs = {encryptedContactId, userId, lastCancelTimeStr, WITHDRAWN, encryptedContactId,
                                      userId, lastCancelTimeStr, WITHDRAWN
                                     };
            String[] columns = {ID};
            Cursor c = null;
            try {
                c = db.query(InstantMessageDao.TB_NAME, columns, "(" + FROMID + " = ? and " + TOID + " = ? and "
                             + TIME + " > ? and " + TYPE + " <> ?) or (" + TOID + " = ? and " + FROMID + " = ? and "
                             + TIME + " > ? and " + TYPE + " <> ?)", selectionArgs, null, null, null);
                return null != c && c.getCount() > 0;
            } finally {
                if (null != c) {
                    c.close();
                }
            }
        }
    }

    /**
     * Uses the inherited to-only history query and the empty from-query, so group history comes
     * only from rows addressed to the group.
     */
    private static class GroupStrategy extends AbsStrategy {

        @Override
        public void appendTypeCondition(StringBuilder sql) {
            sql.append(" and (");
            sql.append(MSGTYPE);
            sql.append(" <> ");
            sql.append(1);
            sql.append(" and ");
            sql.append(TYPE);
            sql.append(" <> ");
            sql.append(99);
            sql.append(")");
        }

        @Override
        public String makeSqlForUnreadCount(boolean isSelf) {
            StringBuilder sql = new StringBuilder(120);
            sql.append("select ").append(ID).append(" from '").append(TB_NAME).append("' where ")
                    .append(STATUS).append(" = '").append("0202")
                    .append("' and ").append(TOID).append(" = ?");
            appendTypeCondition(sql);
            return sql.toString();
        }

        @Override
        public String[] makeSelectionArgs(final String toId) {
            return new String[] {toId};
        }

        @Override
        public boolean existMsgLater(String contactId, long lastCancelTime) {
            SQLiteDatabase db = DbVindicate.getIns().getDb();
            if (null == db || TextUtils.isEmpty(contactId)) {
                return false;
            }
            String encryptedContactId = DbEncryptionHelper.encrypt(contactId);
            String[] columns = {ID};
            String[] selectionArgs = {encryptedContactId, String.valueOf(lastCancelTime), WITHDRAWN};
            Cursor c = null;
            try {
                c = db.query(InstantMessageDao.TB_NAME, columns, TOID + " = ? and " + TIME + " > ? and "
                             + TYPE + " <> ?", selectionArgs, null, null, null);
                return null != c && c.getCount() > 0;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Stands in for unknown chat types: its type filter adds nothing, its unread SQL is empty, and
     * it inherits the empty from-query and a false existMsgLater.
     */
    private static class IllegalStrategy extends AbsStrategy {

        @Override
        public void appendTypeCondition(StringBuilder sql) {
            Logger.error("eSpaceApp", "Illegal State!");
        }

        @Override
        public String makeSqlForUnreadCount(boolean isSelf) {
            return "";
        }

        @Override
        public String[] makeSelectionArgs(final String toId) {
            return new String[0];
        }

    }

    /**
     * The number of placeholders in makeSqlForUnreadCount must equal the length of the array from
     * makeSelectionArgs for the same strategy.
     */
    private interface UnreadStrategy {
        /**
         * 未读消息公共方法
         * @param isSelf 是否为自己
         * @return Sql语句
         */
        String makeSqlForUnreadCount(boolean isSelf);

        /**
         * 获取 selectionArgs
         * @param toId 拼接的条件
         * @return 查询参数
         */
        String[] makeSelectionArgs(String toId);
    }

    /**
     * Shared defaults: a to-only history query, no from-query, and existMsgLater false, which
     * makes isLastByCurrentChat return true for strategies that do not override it.
     */
    private abstract static class AbsStrategy implements SqlStrategy {
        /**
         * Type value of a withdrawn message, kept as a string because it is passed as a selection
         * argument; onWithdraw writes the same type 16.
         */
        public static final String WITHDRAWN = String.valueOf(16);

        @Override
        public String makeSqlByTo(final String toId, final int count, final long time) {
            StringBuilder sql = new StringBuilder(120);
            sql.append("select * from '");
            sql.append(TB_NAME);
            sql.append("'");
            sql.append(" where (");
            sql.append(TOID);
            sql.append(" = '");
            sql.append(toId);
            sql.append("'");
            sql.append(" ) ");
            appendTypeCondition(sql);
            if (time > 0) {
                sql.append(" and ");
                sql.append(TIME);
                sql.append(" <= ");
                sql.append(time);
            }
            sql.append(" order by ").append(TIME).append(" desc")
                    .append(", ").append(MESSAGEID).append(" desc")
                    .append(", ").append(ID).append(" desc ");
            sql.append(" limit ").append(0);
            sql.append(" , ").append(count).append("");

            return sql.toString();
        }

        @Override
        public String makeSqlByFrom(final String toId, final int count, final long time) {
            return "";
        }

        @Override
        public boolean existMsgLater(String contactId, long lastCancelTime) {
            return false;
        }
    }

    /**
     * 根据消息类型，判断Sql语句
     */
    private interface SqlStrategy extends UnreadStrategy {
        /**
         * 按时间查询
         *
         * @param toId 即时消息接收账号
         * @param count 数据数量
         * @param time 消息发送时间
         * @return 查询语句
         */
        String makeSqlByTo(final String toId, final int count, final long time);

        /**
         * 按时间查询
         *
         * @param fromId 即时消息发送账号
         * @param count 数据数量
         * @param time 消息发送时间
         * @return 查询语句
         */
        String makeSqlByFrom(final String fromId, final int count, final long time);

        /**
         * 拼接消息类型条件
         *
         * @param sql sql语句
         */
        void appendTypeCondition(StringBuilder sql);

        /**
         * 判断指定时间之后是否还有未撤回的消息
         *
         * @param contactId 会话对象账号
         * @param lastCancelTime 时间
         * @return 存在返回true
         */
        boolean existMsgLater(String contactId, long lastCancelTime);
    }

    /**
     * Returns one of the shared instances, which hold no per-call state; types 2 and 3 share the
     * group strategy, and anything else gets the illegal one.
     */
    private static SqlStrategy newSqlStrategy(int msgType) {
        switch (msgType) {
            case 1:
                return singleStrategy;
            case 2:
            case 3:
                return groupStrategy;
            default:
                return illegalStrategy;
        }
    }

    /**
     * 判断消息是否为当前会话的最后一条消息
     *
     * @param instantMessage 即时消息
     * @return 之后没有其他消息时返回true
     */
    public static boolean isLastByCurrentChat(InstantMessage instantMessage) {
        // True when no later non-withdrawn message exists in the conversation; unknown chat types
        // always give true, and a null message throws.
        return !newSqlStrategy(instantMessage.getMsgType())
                .existMsgLater(instantMessage.getOppositeAccount(), instantMessage.getTime());
    }

    /**
     * The returned text starts with " and", so it must follow an existing condition; unknown chat
     * types get an empty string and no filter at all.
     */
    private static String getTypeCondition(int chatType) {
        if (1 == chatType) {
            return " and (msgtype <> 3 and msgtype <> 2 and type <> 99)";
        } else if ((chatType == 2) || (chatType == 3)) {
            return " and (msgtype <> 1 and type <> 99)";
        }
        return "";

    }

    /**
     * Static fields are initialised in textual order, but newSqlStrategy only reads them at run
     * time, after class initialisation has finished.
     */
    private static SqlStrategy singleStrategy = new SingleStrategy();
    private static SqlStrategy groupStrategy = new GroupStrategy();
    private static SqlStrategy illegalStrategy = new IllegalStrategy();

    private static SQLTools sqlTools = new SQLTools(TB_NAME);

    /**
     * Emits "?," for every index but the last, which gets "?"; with size 3 the calls give "?,",
     * "?,", "?".
     */
    private static String tail(int index, int size) {
        return index < size - 1 ? "?," : "?";
    }
}
