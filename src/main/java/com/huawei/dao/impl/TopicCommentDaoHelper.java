/*
 * Converts between TopicComment objects and topiccomment rows for TopicCommentDao. fromid, toid
 * and content pass through DbEncryptionHelper on write and read, while the other columns are
 * copied as they are.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.topic.TopicComment;

public class TopicCommentDaoHelper {
    public TopicCommentDaoHelper() {
    }

    /**
     * Called after insert so the object carries its new local row id.
     */
    public static void addCommentId(TopicComment comment, int dbRecordId) {
        comment.setId(dbRecordId);
    }

    /**
     * Looks columns up by name, so the order of "select *" does not matter, but every column
     * defined by createTableSql must be present.
     */
    static TopicComment transToComment(Cursor cursor) {
        TopicComment comment = new TopicComment();
        comment.setId(cursor.getInt(cursor.getColumnIndex("id")));
        comment.setCommentId(cursor.getString(cursor.getColumnIndex("commentid")));
        comment.setFromId(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex("fromid"))));
        comment.setToId(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex("toid"))));
        comment.setTopicId(cursor.getString(cursor.getColumnIndex("topicid")));
        comment.setContent(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex("content"))));
        comment.setCreateTime(cursor.getLong(cursor.getColumnIndex("createtime")));
        comment.setType(cursor.getInt(cursor.getColumnIndex("type")));
        comment.saveSendState(cursor.getInt(cursor.getColumnIndex("sendstate")));
        comment.saveReadState(cursor.getInt(cursor.getColumnIndex("readstate")));
        comment.saveShowFlagInMyComments(cursor.getInt(cursor.getColumnIndex("showflaginmycomments")));
        return comment;
    }

    /**
     * id is left out so SQLite assigns it. Type, send state, read state and show flag are each
     * read through value(), so they must be set.
     */
    static ContentValues transToValues(TopicComment comment) {
        ContentValues values = new ContentValues();
        values.put("commentid", comment.getCommentId());
        values.put("fromid", DbEncryptionHelper.encrypt(comment.getFromId()));
        values.put("toid", DbEncryptionHelper.encrypt(comment.getToId()));
        values.put("topicid", comment.getTopicId());
        values.put("content", DbEncryptionHelper.encrypt(comment.getContent()));
        values.put("createtime", comment.getCreateTime());
        values.put("type", comment.getType().value());
        values.put("sendstate", comment.getSendState().value());
        values.put("readstate", comment.getReadState().value());
        values.put("showflaginmycomments", comment.getShowFlagInMyComments().value());
        return values;
    }

    public static int dbCommentId(TopicComment topicComment) {
        return topicComment.getId();
    }

    public static String commentId(TopicComment topicComment) {
        return topicComment.getCommentId();
    }

    /**
     * Carries only four columns, so fromid, toid, content, topicid, type and the show flag keep
     * their stored values on update.
     */
    static ContentValues updateCommentValues(TopicComment topicComment) {
        ContentValues values = new ContentValues();
        values.put("commentid", topicComment.getCommentId());
        values.put("createtime", topicComment.getCreateTime());
        values.put("sendstate", topicComment.getSendState().value());
        values.put("readstate", topicComment.getReadState().value());
        return values;
    }
}
