/*
 * Converts between Topic objects and topic table rows, for TopicDao to use when inserting,
 * updating and reading. Owner, content, umlist and JSON content are encrypted through
 * DbEncryptionHelper on the way in and decrypted on the way out. Reading a row also fills the
 * topic's favors and replies from the comment DAO passed in at construction, which TopicDao shares
 * with its own comment writes.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.topic.Topic;

/**
 * TopicDaoHelper
 * 
 */
public class TopicDaoHelper
{
    /**
     * commentDao
     */
    private final TopicCommentDao commentDao;
    
    /**
     * TopicDaoHelper
     * 
     * @param commentDao TopicCommentDao
     */
    public TopicDaoHelper(final TopicCommentDao commentDao)
    {
        super();
        // The same TopicCommentDao instance TopicDao uses for writing comments is held here for
        // reading them back.
        this.commentDao = commentDao;
    }
    
    /**
     * updateTopicValues
     * 
     * @param topic Topic
     * @return ContentValues
     */
    public ContentValues updateTopicValues(Topic topic)
    {
        // Only the columns that updateTopic may change are filled, and none of them is encrypted,
        // unlike in transToValues.
        ContentValues cv = new ContentValues();
        
        cv.put(TopicDao.TOPIC_ID, topic.getTopicId());
        cv.put(TopicDao.CREATE_TIME, topic.getCreateTime());
        cv.put(TopicDao.REPLY_COUNT, topic.getReplyCount());
        cv.put(TopicDao.FAVOR_COUNT, topic.getFavorCount());
        // sendState
        cv.put(TopicDao.SEND_STATE, topic.getSendState().value());
        // topicValidFlag
        cv.put(TopicDao.TOPIC_VALID_FLAG, topic.getTopicValidFlag().value());
        cv.put(TopicDao.UPDATE_TIME, topic.getUpdateTime());
        return cv;
    }
    
    /**
     * transToTopic
     * 
     * @param cursor Cursor
     * @return Topic
     */
    public Topic transToTopic(Cursor cursor)
    {
        // Every column is read by name through getColumnIndex, so the query must select all of
        // them, as the TopicDao queries do with select *. Each converted row also runs two further
        // comment queries, one for favors and one for replies.
        Topic topicTemp = new Topic();
        topicTemp.setId(cursor.getInt(cursor.getColumnIndex(TopicDao.ID)));
        topicTemp.setTopicId(cursor.getString(cursor.getColumnIndex(TopicDao.TOPIC_ID)));
        // Owner, content, umlist and JSON content are decrypted here, mirroring the encryption in
        // transToValues.
        topicTemp.setOwnerID(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(TopicDao.OWNER_ID))));
        topicTemp.setContent(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(TopicDao.CONTENT))));
        topicTemp.setUmList(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(TopicDao.UM_LIST))));
        topicTemp.setCreateTime(cursor.getLong(cursor.getColumnIndex(TopicDao.CREATE_TIME)));
        // sendState
        topicTemp.saveSendState(cursor.getInt(cursor.getColumnIndex(TopicDao.SEND_STATE)));
        
        // topicValidFlag
        topicTemp.saveTopicValidFlag(cursor.getInt(cursor.getColumnIndex(TopicDao.TOPIC_VALID_FLAG)));
        
        // Rows whose updatetime is NULL, such as those existing when addUpdateTime added the
        // column, read back as 0 through getLong.
        topicTemp.setUpdateTime(cursor.getLong(cursor.getColumnIndex(TopicDao.UPDATE_TIME)));
        
        // contentType is read as a plain int, while transToValues writes it through
        // getContentType().value().
        topicTemp.setContentType(cursor.getInt(cursor.getColumnIndex(TopicDao.CONTENT_TYPE)));
        // newContent holds the topic's JSON string, stored encrypted like the other text columns.
        topicTemp.setJsonString(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(TopicDao.NEW_CONTENT))));
        // favor
        topicTemp.setFavors(commentDao.queryFavorList(topicTemp.getTopicId()));
        // reply
        topicTemp.setReplies(commentDao.queryReplyList(topicTemp.getTopicId()));
        
        return topicTemp;
    }
    
    /**
     * transToValues
     * 
     * @param topic Topic
     * @return ContentValues
     */
    public ContentValues transToValues(Topic topic)
    {
        // Fills every column except id, which SQLite assigns on insert and TopicDao.insert copies
        // back into the topic.
        ContentValues cv = new ContentValues();
        cv.put(TopicDao.TOPIC_ID, topic.getTopicId());
        
        // ownerid
        cv.put(TopicDao.OWNER_ID, DbEncryptionHelper.encrypt(topic.getOwnerID()));
        
        // content
        cv.put(TopicDao.CONTENT, DbEncryptionHelper.encrypt(topic.getContent()));
        
        // umlist
        cv.put(TopicDao.UM_LIST, DbEncryptionHelper.encrypt(topic.getUmList()));
        
        cv.put(TopicDao.CREATE_TIME, topic.getCreateTime());
        cv.put(TopicDao.REPLY_COUNT, topic.getReplyCount());
        cv.put(TopicDao.FAVOR_COUNT, topic.getFavorCount());
        
        cv.put(TopicDao.SEND_STATE, topic.getSendState().value());
        
        // topicValidFlag
        cv.put(TopicDao.TOPIC_VALID_FLAG, topic.getTopicValidFlag().value());
        
        cv.put(TopicDao.UPDATE_TIME, topic.getUpdateTime());
        
        // Unlike updateTopicValues, the content type and JSON content are written too, so they are
        // set only when the topic is first inserted.
        cv.put(TopicDao.CONTENT_TYPE, topic.getContentType().value());
        
        // The JSON string is encrypted like owner, content and umlist, and transToTopic decrypts
        // it again.
        cv.put(TopicDao.NEW_CONTENT, DbEncryptionHelper.encrypt(topic.getJsonString()));
        
        return cv;
    }
}
