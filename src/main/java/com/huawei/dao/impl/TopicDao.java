/*
 * Stores and reads "topic" rows in a SQLite table obtained through DbVindicate, and keeps each
 * topic's replies and favors in step through TopicCommentDao. On writes, TopicDaoHelper turns a
 * Topic into ContentValues, encrypting the owner, content, umlist and JSON columns, and on reads
 * it turns each cursor row back into a Topic, decrypting those columns and loading its comments.
 * Inserts, id lookups, paged lists, updates, deletes and show-flag changes each fetch the database
 * on every call. They return null, -1 or 0 when it is unavailable, and they log failures instead
 * of throwing. List queries only return rows whose topicvalidflag equals the SHOW value and order
 * them newest first by createtime.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.mtk.log.Logger;

import java.util.LinkedList;

/**
 * 空间DAO操作类
 * 
 */
public class TopicDao
{
    /**
     * 空间表名
     */
    public static final String TABLE_NAME = "topic";
    
    /**
     * 表字段
     */
    public static final String ID = "id";
    
    /**
     * 表字段
     */
    public static final String TOPIC_ID = "topicid";
    
    /**
     * 表字段
     */
    public static final String OWNER_ID = "ownerid";
    
    /**
     * 表字段
     */
    public static final String CONTENT = "content";
    
    /**
     * 表字段，用户@消息列表
     */
    public static final String UM_LIST = "umlist";
    
    /**
     * 表字段
     */
    public static final String CREATE_TIME = "createtime";
    
    /**
     * 表字段 更新时间
     */
    public static final String UPDATE_TIME = "updatetime";
    
    /**
     * 表字段
     */
    public static final String REPLY_COUNT = "replycount";
    
    /**
     * 表字段
     */
    public static final String FAVOR_COUNT = "favorcount";
    
    /**
     * 表字段
     */
    public static final String SEND_STATE = "sendstate";
    
    /**
     * 表字段
     */
    public static final String TOPIC_VALID_FLAG = "topicvalidflag";
    
    /**
     * 表字段(内容类型)
     */
    public static final String CONTENT_TYPE = "contentType";
    
    /**
     * 表字段(JSON数据)
     */
    public static final String NEW_CONTENT = "newContent";
    
    /**
     * 无效的ID
     */
    private static final int INVALID = -1;
    
    /**
     * 空间回复的评论DAO操作类
     */
    private TopicCommentDao commentDao = new TopicCommentDao();
    
    /**
     * 转化来说ContentValues里的原文值
     */
    private TopicDaoHelper helper = new TopicDaoHelper(commentDao);
    
    /**
     * 创建空间表
     * 
     * @param db SQLiteDatabase
     * @return boolean 成功返回true 失败返回false
     */
    public static boolean createTable(SQLiteDatabase db)
    {
        // With no database the table is not created and false is returned, so the caller can tell
        // that creation did not happen.
        if (db == null)
        {
            return false;
        }
        
        // A failure inside execSQL, such as a table that already exists, is logged and reported as
        // false rather than thrown.
        return execSQL(db, createTableSql());
    }
    
    /**
     * 给数据库发送
     * 
     * @param db
     * @param sql
     * @return boolean
     */
    private static boolean execSQL(SQLiteDatabase db, StringBuilder sql)
    {
        try
        {
            // Any exception here is caught, logged and turned into false, so callers only see the
            // boolean outcome.
            db.execSQL(sql.toString());
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        return false;
    }
    
    /**
     * 创建空间表Sql
     * 
     * @return StringBuilder
     */
    private static StringBuilder createTableSql()
    {
        // The 120 is only the starting capacity; the builder grows as the column list is appended.
        StringBuilder buffer = new StringBuilder(120);
        buffer.append("create table ");
        buffer.append(TABLE_NAME);
        buffer.append(" (");
        buffer.append(ID);
        buffer.append(" integer primary key autoincrement,");
        buffer.append(TOPIC_ID);
        // Because topicid is unique, a second insert with the same topicid fails in SQLite, and
        // db.insert then returns -1.
        buffer.append(" varchar(128) unique,");
        buffer.append(OWNER_ID);
        buffer.append(" varchar(32) not null,");
        buffer.append(CONTENT);
        buffer.append(" varchar(256),");
        buffer.append(UM_LIST);
        buffer.append(" varchar(256),");
        buffer.append(CREATE_TIME);
        // createtime is not null and is compared in the paging queries, so every inserted topic
        // needs a creation time.
        buffer.append(" long not null,");
        buffer.append(REPLY_COUNT);
        buffer.append(" integer default 0,");
        buffer.append(FAVOR_COUNT);
        buffer.append(" integer default 0,");
        buffer.append(SEND_STATE);
        buffer.append(" integer default 0,");
        buffer.append(TOPIC_VALID_FLAG);
        buffer.append(" integer default 0,");
        buffer.append(CONTENT_TYPE);
        buffer.append(" integer default 0,");
        buffer.append(NEW_CONTENT);
        buffer.append(" varchar(256),");
        buffer.append(UPDATE_TIME);
        // updatetime is declared not null in a freshly created table, while addUpdateTime adds it
        // without that constraint.
        buffer.append(" long not null)");
        return buffer;
    }
    
    /**
     * 数据库升级 增加更新时间
     * 
     * @param db
     * @return boolean
     */
    public static boolean addUpdateTime(SQLiteDatabase db)
    {
        // Unlike createTable this does not check db for null, so a null db reaches execSQL, where
        // the resulting exception is logged and false is returned.
        return execSQL(db, updateTimeSql());
    }
    
    /**
     * addUpdateTime
     * 
     * @return StringBuilder
     */
    private static StringBuilder updateTimeSql()
    {
        StringBuilder buffer = new StringBuilder(120);
        buffer.append("alter table ");
        buffer.append(TABLE_NAME);
        buffer.append(" add ");
        buffer.append(UPDATE_TIME);
        // The column is added as a plain long with no not null or default, so rows already in the
        // table get NULL for updatetime.
        buffer.append(" long");
        return buffer;
    }
    
    /**
     * 判断是否存在该空间
     * 
     * @param topic Topic
     * @return boolean 存在, 返回true 不存在, 返回false
     */
    public boolean isExistTopic(Topic topic)
    {
        // topic为空时返回false
        if (topic == null)
        {
            // A null topic counts as not existing, so addTopic would go on to the null check it
            // has already passed.
            return false;
        }
        
        // queryByID returns null for the id -1, so a topic whose id is still -1 is checked only by
        // its topicid below.
        Topic topicTemp = queryByID(topic.getId());
        if (topicTemp != null)
        {
            return true;
        }
        
        // An empty topicid also yields null from queryByTopicID, so such a topic is reported as
        // absent.
        topicTemp = queryByTopicID(topic.getTopicId());
        if (topicTemp != null)
        {
            return true;
        }
        return false;
    }
    
    /**
     * 新增空间
     * 
     * @param topic Topic
     * @return long
     */
    public long addTopic(Topic topic)
    {
        // The database is fetched again on every call; a null result makes the whole add a no-op
        // that returns -1.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (db == null || topic == null)
        {
            return -1;
        }
        
        // 保存空间回复
        commentDao.addCommentList(topic.getReplies());
        
        // 保存空间点赞
        commentDao.addCommentList(topic.getFavors());
        
        // 如果能够查到重复的消息, 则不继续保存
        if (isExistTopic(topic))
        {
            
            // The replies and favors were saved before this check, so for a duplicate topic its
            // comments are still written even though the topic row is not.
            return -1;
        }
        
        // 将需要保存的内容整合起来
        ContentValues cv = helper.transToValues(topic);
        
        // 保存空间
        return insert(topic, db, cv);
    }
    
    /**
     * 将数据分装在ContentValues中，插入到数据库
     * 
     * @param topic
     * @param db
     * @param cv
     * @return long
     */
    private long insert(Topic topic, SQLiteDatabase db, ContentValues cv)
    {
        long ret = -1;
        try
        {
            // db.insert returns the new row id, or -1 when the insert fails, for example on a
            // duplicate topicid.
            ret = db.insert(TABLE_NAME, null, cv);
            // The generated row id is written back into the topic, so after a failed insert the
            // topic's id becomes -1.
            topic.setId((int)ret);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return -1;
        }
        finally
        {
            // The values are cleared in every case once the insert has run; the caller must not
            // reuse cv afterwards.
            cv.clear();
        }
        
        return ret;
    }
    
    /**
     * 查询指定主题之后的空间
     * 
     * @param topicID String
     * @param ownerID String
     * @param count int
     * @return LinkedList<Topic>
     */
    public LinkedList<Topic> queryFromTopicID(String topicID, String ownerID, int count)
    {
        // A count of zero or less returns null, not an empty list, so callers must null-check the
        // result.
        if (count <= 0)
        {
            return null;
        }
        
        // 若空间id为空, 进入查指定行号空间
        if (TextUtils.isEmpty(topicID))
        {
            // Without an anchor topic this falls back to the newest rows from offset 0, optionally
            // filtered by owner.
            return queryFrom(ownerID, 0, count);
        }
        
        // 拼接SQL语句
        final String topicQueryByTopicID = makeQueryByTopicId(!TextUtils.isEmpty(ownerID));
        
        // 拼接参数数组
        final String[] selectionArgs = selectArgs(topicID, ownerID, count);
        
        // Returns the topics created strictly before the anchor topic, newest first, at most count
        // of them. If the anchor topicid is not in the table, the subquery yields NULL and the
        // comparison matches no rows.
        return rawQuery(topicQueryByTopicID, selectionArgs);
    }
    
    /**
     * 参数数组
     * 
     * @param topicID String
     * @param ownerID String
     * @param count int
     * @return String[]
     */
    private String[] selectArgs(String topicID, String ownerID, int count)
    {
        String[] selectionArgs;
        // The argument order must match the placeholders built by makeQueryByTopicId with the same
        // ownerID test. That order is valid flag, then encrypted owner, then topicid, then limit,
        // with the owner left out when ownerID is empty.
        if (!TextUtils.isEmpty(ownerID))
        {
            // ownerid is stored encrypted, so the owner is encrypted here to compare against the
            // stored value.
            selectionArgs = new String[] {String.valueOf(Topic.ShowState.SHOW.value()),
                DbEncryptionHelper.encrypt(ownerID), topicID, String.valueOf(count)};
        }
        else
        {
            selectionArgs =
                new String[] {String.valueOf(Topic.ShowState.SHOW.value()), topicID, String.valueOf(count)};
        }
        return selectionArgs;
    }
    
    /**
     * 拼查询SQL语句
     * 
     * @param ownerIDEmptyFlag boolean
     * @return String
     */
    private String makeQueryByTopicId(boolean ownerIDEmptyFlag)
    {
        // The placeholders must stay in the same order as selectArgs: valid flag, optional owner,
        // anchor topicid, limit.
        StringBuilder topicQueryByTopicID = new StringBuilder(120);
        topicQueryByTopicID.append("select * from ");
        topicQueryByTopicID.append(TABLE_NAME);
        
        topicQueryByTopicID.append(" where ");
        // topicValidFlag
        topicQueryByTopicID.append(TOPIC_VALID_FLAG);
        topicQueryByTopicID.append(" = ? and ");
        
        // Despite its name, the flag is true when ownerID is non-empty, and only then is the owner
        // condition added.
        if (ownerIDEmptyFlag)
        {
            // ownerID
            topicQueryByTopicID.append(OWNER_ID);
            topicQueryByTopicID.append(" = ? and ");
        }
        
        // createTime
        topicQueryByTopicID.append(CREATE_TIME);
        // The subquery looks up the anchor topic's createtime by topicid, so only strictly older
        // topics qualify and the anchor itself is excluded.
        topicQueryByTopicID.append(" < (select ");
        topicQueryByTopicID.append(CREATE_TIME);
        topicQueryByTopicID.append(" from ");
        topicQueryByTopicID.append(TABLE_NAME);
        topicQueryByTopicID.append(" where ");
        // topicID
        topicQueryByTopicID.append(TOPIC_ID);
        // The anchor subquery does not filter on the valid flag or owner, so a hidden anchor or
        // one owned by someone else still sets the cut-off time.
        topicQueryByTopicID.append(" = ?) order by ");
        // createTime
        topicQueryByTopicID.append(CREATE_TIME);
        // limit
        topicQueryByTopicID.append(" desc limit 0, ?");
        // With an owner the result is "select * from topic where topicvalidflag = ? and ownerid =
        // ? and createtime < (select createtime from topic where topicid = ?) order by createtime
        // desc limit 0, ?".
        return topicQueryByTopicID.toString();
    }
    
    /**
     * 查询从指定行号开始的空间
     * 
     * @param ownerID String
     * @param from int
     * @param count int
     * @return LinkedList<Topic>
     */
    public LinkedList<Topic> queryFrom(String ownerID, int from, int count)
    {
        // Returns null when count is not positive. Otherwise from is bound as the limit offset
        // and count as the row limit; for example, from 0 and count 20 return the 20 newest rows.
        if (count <= 0)
        {
            return null;
        }
        // Unlike makeQueryByTopicId, this SQL embeds the SHOW value and the encrypted owner
        // directly, so only the offset and limit are bound.
        String topicQueryFromIndex = queryFromSql(ownerID);
        String[] selectionArgs = new String[] {String.valueOf(from), String.valueOf(count)};
        
        return rawQuery(topicQueryFromIndex, selectionArgs);
    }
    
    /**
     * queryFromSql
     * 
     * @param ownerID String
     * @return String
     */
    private String queryFromSql(String ownerID)
    {
        StringBuilder topicQueryFromIndex = new StringBuilder(120);
        topicQueryFromIndex.append("select * from ");
        
        topicQueryFromIndex.append(TABLE_NAME);
        topicQueryFromIndex.append(" where ");
        // topicValidFlag
        topicQueryFromIndex.append(TOPIC_VALID_FLAG);
        topicQueryFromIndex.append(" = ");
        // Only topics whose flag equals the SHOW value are listed; topics hidden through
        // updateShowFlag drop out of every list query.
        topicQueryFromIndex.append(Topic.ShowState.SHOW.value());
        
        if (!TextUtils.isEmpty(ownerID))
        {
            // and ownerID
            topicQueryFromIndex.append(" and ");
            topicQueryFromIndex.append(OWNER_ID);
            topicQueryFromIndex.append(" = \'");
            // The owner is encrypted before being compared, because ownerid is stored in encrypted
            // form by transToValues.
            topicQueryFromIndex.append(DbEncryptionHelper.encrypt(ownerID));
            topicQueryFromIndex.append("\'");
        }
        
        topicQueryFromIndex.append(" order by ");
        // createTime
        topicQueryFromIndex.append(CREATE_TIME);
        // 降序
        topicQueryFromIndex.append(" desc");
        // limit
        topicQueryFromIndex.append(" limit ?, ?");
        // The two placeholders at the end are the offset and then the row count, bound in that
        // order by queryFrom.
        return topicQueryFromIndex.toString();
    }
    
    /**
     * 根据数据库主键ID查询空间
     * 
     * @param id int
     * @return Topic
     */
    public Topic queryByID(int id)
    {
        // 如果空间id无效, 返回空；
        if (INVALID == id)
        {
            // -1 is the id an unsaved or failed-insert topic carries, so it is never looked up.
            return null;
        }
        
        // Lookups by id ignore the valid flag, so hidden topics are still returned.
        String topicQueryByID = queryByIdSql();
        String[] selectionArgs = new String[] {String.valueOf(id)};
        
        return rawQuerySingle(topicQueryByID, selectionArgs);
    }
    
    /**
     * queryByIdSql
     * 
     * @return String
     */
    private String queryByIdSql()
    {
        StringBuilder topicQueryByID = new StringBuilder(120);
        // select * from topic where id = ?
        topicQueryByID.append("select * from ");
        topicQueryByID.append(TABLE_NAME);
        topicQueryByID.append(" where ");
        topicQueryByID.append(ID);
        topicQueryByID.append(" = ? ");
        return topicQueryByID.toString();
    }
    
    /**
     * 执行查询单个空间
     * 
     * @param query String
     * @param selectionArgs String[]
     * @return Topic
     */
    private Topic rawQuerySingle(String query, String[] selectionArgs)
    {
        // This returns null both when the database is missing and when no row matches, so callers
        // cannot tell the two apart.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        // 判断空间DB是否为空, 或者查询语句是否为空；若为空，则返回null, 否则进行查询
        if (db == null || TextUtils.isEmpty(query))
        {
            return null;
        }
        
        Cursor cursor = null;
        Topic topic = null;
        try
        {
            cursor = db.rawQuery(query, selectionArgs);
            // Only the first matching row is converted. Its replies and favors are loaded through
            // further queries inside transToTopic.
            if (cursor != null && cursor.moveToFirst())
            {
                topic = helper.transToTopic(cursor);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            closeCursor(cursor);
        }
        return topic;
    }
    
    /**
     * 根据topicid查询空间
     * 
     * @param topicID String
     * @return Topic
     */
    public Topic queryByTopicID(String topicID)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // An empty or null topicid returns null at once, without building or running the query.
        if (db == null || TextUtils.isEmpty(topicID))
        {
            return null;
        }
        
        // select * from topic where topicid = ?
        String topicQueryByTopicID = queryByTopicIdSql();
        String[] selectionArgs = new String[] {topicID};
        
        return rawQuerySingle(topicQueryByTopicID, selectionArgs);
    }
    
    /**
     * queryByTopicIdSql
     * 
     * @return String
     */
    private String queryByTopicIdSql()
    {
        StringBuilder topicQueryByTopicID = new StringBuilder(120);
        topicQueryByTopicID.append("select * from ");
        topicQueryByTopicID.append(TABLE_NAME);
        topicQueryByTopicID.append(" where ");
        topicQueryByTopicID.append(TOPIC_ID);
        topicQueryByTopicID.append(" = ? ");
        return topicQueryByTopicID.toString();
    }
    
    /**
     * 执行查询，返回一个空间列表结果集
     * 
     * @param query String
     * @param selectionArgs String[]
     * @return LinkedList<Topic>
     */
    private LinkedList<Topic> rawQuery(String query, String[] selectionArgs)
    {
        LinkedList<Topic> topicList = null;
        // Returns null when the database is missing or the query throws, but an empty list when it
        // runs and matches nothing.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return null;
        }
        
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(query, selectionArgs);
            // The cursor is closed in finally after getTopics has read every row, so no Topic may
            // keep a reference to it.
            topicList = getTopics(cursor);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            closeCursor(cursor);
        }
        return topicList;
    }
    
    /**
     * closeCursor
     * 
     * @param cursor Cursor
     */
    private void closeCursor(Cursor cursor)
    {
        // Allows a null cursor, because rawQuery may have thrown before assigning one.
        if (cursor != null)
        {
            cursor.close();
        }
    }
    
    /**
     * getTopics
     * 
     * @param cursor Cursor
     * @return LinkedList<Topic>
     */
    private LinkedList<Topic> getTopics(Cursor cursor)
    {
        // A null cursor gives null rather than an empty list, which rawQuery then passes on.
        if (cursor == null)
        {
            return null;
        }
        LinkedList<Topic> topicList = new LinkedList<Topic>();
        // A fresh cursor sits before the first row, so moveToNext visits every row in query order,
        // newest first for the list queries.
        while (cursor.moveToNext())
        {
            Topic topicTemp = helper.transToTopic(cursor);
            topicList.add(topicTemp);
        }
        return topicList;
    }
    
    /**
     * 以数据库主键ID为索引, 更新空间信息表的除主键ID以外的全部信息
     * 
     * @param topic Topic
     * @return int 影响的空间条数
     */
    public int updateByID(Topic topic)
    {
        // The row is matched on the primary key id, taken from the topic's own id.
        return updateTopic(topic, ID, String.valueOf(topic.getId()));
    }
    
    /**
     * 以TopicID为索引，更新空间信息表的除ID,TopicID以外的全部信息
     * 
     * @param topic Topic
     * @return int 影响的消息条数
     */
    public int updateByTopicID(Topic topic)
    {
        // An empty topicid makes updateTopic return 0 without writing anything.
        return updateTopic(topic, TOPIC_ID, topic.getTopicId());
    }
    
    /**
     * updateTopic
     * 
     * @param topic Topic
     * @param idName String
     * @param idValue String
     * @return int
     */
    private int updateTopic(Topic topic, String idName, String idValue)
    {
        int count = 0;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (topic == null || db == null)
        {
            return count;
        }
        // A missing key column or value returns 0, so no update without a where clause can reach
        // the table.
        if (TextUtils.isEmpty(idName) || TextUtils.isEmpty(idValue))
        {
            return count;
        }
        
        // Favors and replies are saved before the row update and stay saved even if that update
        // then fails.
        commentDao.addCommentList(topic.getFavors());
        commentDao.addCommentList(topic.getReplies());
        
        // These values cover topicid, createtime, the two counts, send state, valid flag and
        // updatetime. Owner, content, umlist, content type and JSON content are left unchanged.
        ContentValues cv = helper.updateTopicValues(topic);
        
        try
        {
            // The count of rows changed is returned, 0 when nothing matched or the update threw.
            count = db.update(TABLE_NAME, cv, idName + " = ?", new String[] {idValue});
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        return count;
    }
    
    /**
     * 根据关联人删除与之相关的空间
     * 
     * @param OwnerID String
     */
    public void delTopicByOwner(String OwnerID)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return;
        }
        
        try
        {
            // ownerid is stored encrypted, so the given owner is encrypted to match; every topic
            // of that owner is deleted, but its comments are not.
            db.delete(TABLE_NAME, OWNER_ID + " = ?", new String[] {DbEncryptionHelper.encrypt(OwnerID)});
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    /**
     * 根据空间ID删除空间及回复或点赞
     * 
     * @param topicID String
     */
    public void delTopicAndCommentById(final String topicID)
    {
        // The topic row is removed first, then its replies and favors through the comment DAO.
        delTopicById(topicID);
        commentDao.delCommentByTopicID(topicID, false);
    }
    
    /**
     * 根据空间ID删除空间
     * 
     * @param topicID String
     */
    public void delTopicById(final String topicID)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return;
        }
        
        try
        {
            // Deletes only the topic row; its replies and favors stay in the comment table.
            db.delete(TABLE_NAME, TOPIC_ID + " = ?", new String[] {topicID});
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    /**
     * 根据空间ID更新空间的显示标志
     * 
     * @param topicID String
     * @param showState ShowState
     */
    public void updateShowFlag(String topicID, Topic.ShowState showState)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return;
        }
        
        try
        {
            // Only topicvalidflag is changed. Setting a value other than SHOW removes the topic
            // from queryFrom and queryFromTopicID, but it stays visible to lookups by id or
            // topicid.
            db.update(TABLE_NAME, updateShowFlagValues(showState), TOPIC_ID + " = ?", new String[] {topicID});
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    /**
     * updateShowFlagValues
     * 
     * @param showState ShowState
     * @return ContentValues
     */
    private ContentValues updateShowFlagValues(Topic.ShowState showState)
    {
        // Returns fresh values holding only the flag, so no other column is overwritten.
        ContentValues cv = new ContentValues();
        // topicValidFlag
        cv.put(TOPIC_VALID_FLAG, showState.value());
        return cv;
    }
}
