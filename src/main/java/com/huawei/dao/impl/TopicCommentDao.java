/*
 * Stores topic comments in the SQLite table topiccomment and turns rows back into TopicComment
 * objects. Most public methods fetch the database from DbVindicate on each call and return 0, -1,
 * null or nothing when it is missing. Rows are converted by TopicCommentDaoHelper: transToValues
 * on insert and transToComment on every read. List queries go through rawQuery and single-row
 * lookups through rawQuerySingle. Each comment has two keys, the autoincrement local id and the
 * string commentid, and lookups, updates and deletes select by one or the other. Integer send,
 * read and show-flag columns drive the filters, and the table has to exist, via createTable,
 * before other calls.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.topic.Topic.SendState;
import com.huawei.data.topic.TopicComment;
import com.huawei.data.topic.TopicComment.CommentType;
import com.huawei.data.topic.TopicComment.ReadState;
import com.huawei.data.topic.TopicComment.ShowFlagInMyComments;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The column-name constants repeat the literal strings written into the SQL below, so renaming a
 * column means changing both places.
 */
public class TopicCommentDao {
    public static final String TABLE_NAME = "topiccomment";
    public static final String ID = "id";
    public static final String COMMENT_ID = "commentid";
    public static final String FROM_ID = "fromid";
    public static final String TO_ID = "toid";
    public static final String TOPIC_ID = "topicid";
    public static final String CONTENT = "content";
    public static final String CREATE_TIME = "createtime";
    public static final String TYPE = "type";
    public static final String SEND_STATE = "sendstate";
    public static final String READ_STATE = "readstate";
    public static final String SHOW_FLAG_IN_MY_COMMENTS = "showflaginmycomments";
    /**
     * Same -1 sentinel that queryByID treats as "no stored row" and that addComment returns on
     * failure.
     */
    public static final int INVALID = -1;

    public TopicCommentDao() {
    }

    /**
     * Returns false for a null database or when execSQL throws; a plain "create table" also fails
     * when the table already exists, which lands in the catch.
     */
    public static boolean createTable(SQLiteDatabase db) {
        if (null == db) {
            return false;
        } else {
            try {
                db.execSQL(createTableSql().toString());
                return true;
            } catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
                return false;
            }
        }
    }

    /**
     * id is the local autoincrement key and commentid is unique; fromid, topicid and createtime
     * are mandatory, and the four state columns default to 0.
     */
    private static StringBuilder createTableSql() {
        return (new StringBuilder(120)).append("create table ").append("topiccomment").append(" (").append("id").append(" integer primary key autoincrement,").append("commentid").append(" varchar(128) unique,").append("fromid").append(" varchar(32) not null,").append("toid").append(" varchar(32),").append("topicid").append(" varchar(128) not null,").append("content").append(" varchar(256),").append("createtime").append(" long not null,").append("type").append(" integer default 0,").append("sendstate").append(" integer default 0,").append("showflaginmycomments").append(" integer default 0,").append("readstate").append(" integer default 0)");
    }

    /**
     * Adds the show-flag column with default 0, so rows already present read 0 there; if the
     * column already exists, as in a table built by createTableSql, execSQL throws and false is
     * returned.
     */
    public static boolean addShowFlagComments(SQLiteDatabase db) {
        try {
            db.execSQL(addShowFlagCommentsSql().toString());
            return true;
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return false;
        }
    }

    private static StringBuilder addShowFlagCommentsSql() {
        return (new StringBuilder(120)).append("alter table ").append("topiccomment").append(" add ").append("showflaginmycomments").append(" integer default 0");
    }

    /**
     * Checks the local id first, then commentid. Example: a comment with id -1 and commentid "c1"
     * skips the id lookup, because queryByID returns null for -1, so queryByCommentID("c1")
     * decides.
     */
    public boolean isExistComment(TopicComment comment) {
        if (null == comment) {
            return false;
        } else {
            return null != this.queryByID(TopicCommentDaoHelper.dbCommentId(comment)) ? true : null != this.queryByCommentID(TopicCommentDaoHelper.commentId(comment));
        }
    }

    /**
     * Returns the new row id, or -1 when there is no database, the comment is null, it already
     * exists or the insert throws. On insert the row id is written back into the comment so
     * updateComment can later target it by local id.
     */
    public long addComment(TopicComment comment) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != db && comment != null && !this.isExistComment(comment)) {
            ContentValues values = TopicCommentDaoHelper.transToValues(comment);

            try {
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure
                // such as a duplicate commentid, and that -1 then becomes the comment's id.
                long result = db.insert("topiccomment", null, values);
                TopicCommentDaoHelper.addCommentId(comment, (int)result);
                return result;
            } catch (Exception e) {
                Logger.error("eSpaceService", e);
            }
        }

        return -1L;
    }

    /**
     * Each item goes through addComment, so existing ones are skipped. Returned row ids are
     * discarded, but each inserted comment still receives its id.
     */
    public void addCommentList(List<TopicComment> commentList) {
        if (null != commentList && !commentList.isEmpty()) {
            Iterator<TopicComment> iterator = commentList.iterator();

            while(iterator.hasNext()) {
                TopicComment comment = iterator.next();
                this.addComment(comment);
            }
        }

    }

    /**
     * Returns rows deleted, 0 without a database, -1 on an exception. With a non-null commentId,
     * rows matching either key go: id 5 and "c1" give "id = ? OR commentid = ?" with {"5", "c1"}.
     */
    public int delCommentRecordByID(int id, String commentId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return 0;
        } else {
            String[] args = null == commentId ? new String[]{String.valueOf(id)} : new String[]{String.valueOf(id), commentId};

            try {
                return db.delete("topiccomment", null == commentId ? "id = ?" : "id = ? OR commentid = ?", args);
            } catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
                return -1;
            }
        }
    }

    /**
     * Returns rows deleted, 0 for an empty topic id or no database, -1 on error. Without the flag,
     * every row of the topic is removed regardless of its states.
     */
    public int delCommentByTopicID(String topicId, boolean sentAndHiddenOnly) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (!TextUtils.isEmpty(topicId) && null != db) {
            StringBuffer sql = new StringBuffer("topicid");
            sql.append(" = ? ");
            String[] args = new String[]{topicId};
            // Restrict deletion to successfully sent comments not shown in "my comments"
            if (sentAndHiddenOnly) {
                sql.append(" and ");
                sql.append("sendstate");
                sql.append(" = ? ");
                sql.append(" and ");
                sql.append("showflaginmycomments");
                sql.append(" = ? ");
                args = new String[]{topicId, String.valueOf(SendState.SUCCESS.value()), String.valueOf(ShowFlagInMyComments.NOTSHOW.value())};
            }

            try {
                return db.delete("topiccomment", sql.toString(), args);
            } catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * An id of -1 means the comment was never stored, so no query is run.
     */
    public TopicComment queryByID(int id) {
        return null != DbVindicate.getIns().getDb() && -1 != id ? this.rawQuerySingle(this.makeByIdSql(), new String[]{String.valueOf(id)}) : null;
    }

    private String makeByIdSql() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("id").append(" = ?").toString();
    }

    /**
     * An empty or null commentid returns null without a query.
     */
    public TopicComment queryByCommentID(String commentID) {
        if (TextUtils.isEmpty(commentID)) {
            return null;
        } else {
            String[] args = new String[]{commentID};
            return this.rawQuerySingle(this.queryByCommentIdSql(), args);
        }
    }

    private String queryByCommentIdSql() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("commentid").append(" = ?").toString();
    }

    /**
     * Reads only the first row. Returns null when there is no database, the SQL is empty, no row
     * matches or the query throws. The finally closes the cursor on every path, including the
     * early return.
     */
    private TopicComment rawQuerySingle(String sql, String[] args) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != db && !TextUtils.isEmpty(sql)) {
            Cursor cursor = null;

            TopicComment result;
            try {
                cursor = db.rawQuery(sql, args);
                TopicComment topicComment = null;
                if (null != cursor && cursor.moveToFirst()) {
                    topicComment = TopicCommentDaoHelper.transToComment(cursor);
                }

                return topicComment;
            } catch (Exception e) {
                Logger.error("eSpaceService", "e:" + e.toString());
                result = null;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }

            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty topic id, otherwise a list that may be empty.
     */
    public List<TopicComment> queryFavorList(String topicId) {
        return TextUtils.isEmpty(topicId) ? null : this.queryCommentList(topicId, CommentType.FAVOR);
    }

    public List<TopicComment> queryReplyList(String topicId) {
        return TextUtils.isEmpty(topicId) ? null : this.queryCommentList(topicId, CommentType.REPLY);
    }

    private List<TopicComment> queryCommentList(String topicId, CommentType commentType) {
        return null == DbVindicate.getIns().getDb() ? null : this.rawQuery(this.makeQueryCommentListSql(), new String[]{topicId, String.valueOf(commentType.value())});
    }

    /**
     * The DELETED flag value is written into the SQL as a literal, while topic id and type are
     * bound. Results come oldest first.
     */
    private String makeQueryCommentListSql() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("showflaginmycomments").append(" != ").append(ShowFlagInMyComments.DELETED.value()).append(" and ").append("topicid").append(" = ? and ").append("type").append(" = ? order by ").append("createtime").toString();
    }

    /**
     * fromid is stored through DbEncryptionHelper.encrypt in transToValues, so the argument is
     * passed through the same call to match the stored column. Both failed and still-sending
     * comments are returned, newest first, excluding DELETED ones.
     */
    public List<TopicComment> querySendFail(String fromId) {
        return TextUtils.isEmpty(fromId) ? null : this.rawQuery(this.makeSendFailSql(), new String[]{DbEncryptionHelper.encrypt(fromId), String.valueOf(SendState.FAIL.value()), String.valueOf(SendState.SENDING.value())});
    }

    private String makeSendFailSql() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("showflaginmycomments").append(" != ").append(ShowFlagInMyComments.DELETED.value()).append(" and ").append("fromid").append(" = ? and (").append("sendstate").append(" = ? or ").append("sendstate").append(" = ?) order by ").append("createtime").append(" desc").toString();
    }

    /**
     * Turns every UNREAD row into READ in one statement. Errors are logged and swallowed, and no
     * count is reported.
     */
    public void markAllRead() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != db) {
            Object[] bindArgs = new Object[]{String.valueOf(ReadState.READ.value()), String.valueOf(ReadState.UNREAD.value())};

            try {
                db.execSQL("update topiccomment set readstate=? where readstate=?", bindArgs);
            } catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
            }

        }
    }

    /**
     * count(*) always yields one row, so the count is read from column 0. Returns 0 when there is
     * no database or the query throws.
     */
    public int queryUnReadCount() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return 0;
        } else {
            String sql = this.queryUnReadCountSql();
            Cursor cursor = null;
            String[] args = new String[]{String.valueOf(ReadState.UNREAD.value())};
            int result = 0;

            try {
                cursor = db.rawQuery(sql, args);
                if (null != cursor && cursor.moveToFirst()) {
                    return cursor.getInt(0);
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
    }

    private String queryUnReadCountSql() {
        return (new StringBuilder(120)).append("select count(*) from ").append("topiccomment").append(" where ").append("readstate").append(" = ? ").toString();
    }

    /**
     * Returns all unread rows oldest first, whatever their show flag.
     */
    public List<TopicComment> queryUnRead() {
        return null == DbVindicate.getIns().getDb() ? null : this.rawQuery(this.makeUnreadSql(), new String[]{String.valueOf(ReadState.UNREAD.value())});
    }

    private String makeUnreadSql() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("readstate").append(" = ? order by ").append("createtime").toString();
    }

    /**
     * Pages through read comments newest first using SQLite's "limit offset, count". Example:
     * offset 20 and count 10 yield the 21st to 30th newest read rows. Rows flagged NOTSHOW are
     * left out. Returns null for a negative offset or a count of 0 or less.
     */
    public List<TopicComment> queryLatestReadComment(int offset, int count) {
        return offset >= 0 && count > 0 ? this.rawQuery(this.makeQueryLatestReadComment(), new String[]{String.valueOf(ReadState.READ.value()), String.valueOf(offset), String.valueOf(count)}) : null;
    }

    /**
     * Returns null only without a database or with empty SQL, otherwise a list that is empty when
     * nothing matches. If converting a row throws partway, the rows already collected are
     * returned.
     */
    private List<TopicComment> rawQuery(String sql, String[] args) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != db && !TextUtils.isEmpty(sql)) {
            List<TopicComment> resultList = new ArrayList();
            Cursor cursor = null;

            try {
                cursor = db.rawQuery(sql, args);
                if (null != cursor && cursor.moveToFirst()) {
                    do {
                        resultList.add(TopicCommentDaoHelper.transToComment(cursor));
                    } while(cursor.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
            } finally {
                if (null != cursor) {
                    cursor.close();
                }

            }

            return resultList;
        } else {
            return null;
        }
    }

    private String makeQueryLatestReadComment() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("showflaginmycomments").append(" != ").append(ShowFlagInMyComments.NOTSHOW.value()).append(" and ").append("readstate").append(" = ? order by ").append("createtime").append(" desc limit ?, ?").toString();
    }

    /**
     * Targets the row by local id, so the comment must carry an id set by addComment or a query.
     * Only commentid, createtime, sendstate and readstate are written. Returns rows updated, or 0
     * on a null comment, no database or an error.
     */
    public int updateComment(TopicComment comment) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != comment && null != db) {
            ContentValues values = TopicCommentDaoHelper.updateCommentValues(comment);
            String[] args = new String[]{String.valueOf(TopicCommentDaoHelper.dbCommentId(comment))};

            try {
                return db.update("topiccomment", values, "id = ?", args);
            } catch (Exception e) {
                Logger.error("eSpaceService", "e:" + e.toString());
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Changes only rows currently flagged SHOW to DELETED, so a NOTSHOW row keeps its flag.
     * DELETED rows then drop out of the reply, favor and send-fail lists.
     */
    public void updateShowFlagToDeleted(String commentId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (!TextUtils.isEmpty(commentId) && null != db) {
            ContentValues values = this.updateShowFlagValues(ShowFlagInMyComments.DELETED);
            String[] args = new String[]{commentId, String.valueOf(ShowFlagInMyComments.SHOW.value())};

            try {
                db.update("topiccomment", values, "commentid = ? and showflaginmycomments = ? ", args);
            } catch (Exception e) {
                Logger.error("eSpaceService", "e:" + e.toString());
            }

        }
    }

    /**
     * Sets the given flag whatever the row's current flag is.
     */
    public void updateShowFlag(String commentId, ShowFlagInMyComments showFlag) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (!TextUtils.isEmpty(commentId) && null != db) {
            ContentValues values = this.updateShowFlagValues(showFlag);
            String[] args = new String[]{commentId};

            try {
                db.update("topiccomment", values, "commentid = ? ", args);
            } catch (Exception e) {
                Logger.error("eSpaceService", "e:" + e);
            }

        }
    }

    private ContentValues updateShowFlagValues(ShowFlagInMyComments showFlag) {
        ContentValues values = new ContentValues();
        values.put("showflaginmycomments", showFlag.value());
        return values;
    }

    /**
     * Marks the row with this commentid UNREAD again, so it counts in queryUnReadCount and appears
     * in queryUnRead.
     */
    public void updateCommentUnRead(String commentId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (!TextUtils.isEmpty(commentId) && null != db) {
            ContentValues values = this.updateCommentUnreadSql();
            String[] args = new String[]{commentId};

            try {
                db.update("topiccomment", values, "commentid = ?", args);
            } catch (Exception e) {
                Logger.error("eSpaceService", "e:" + e);
            }

        }
    }

    private ContentValues updateCommentUnreadSql() {
        ContentValues values = new ContentValues();
        values.put("readstate", ReadState.UNREAD.value());
        return values;
    }

    /**
     * The account is encrypted to match the stored fromid. Returns the first favor by that sender
     * on the topic, or null.
     */
    public TopicComment getFavorByAccount(String account, String topicId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(topicId) && null != db) ? this.rawQuerySingle(this.makeFavorByAccountSql(), new String[]{DbEncryptionHelper.encrypt(account), String.valueOf(CommentType.FAVOR.value()), topicId}) : null;
    }

    private String makeFavorByAccountSql() {
        return (new StringBuilder(120)).append("select * from ").append("topiccomment").append(" where ").append("fromid").append(" = ? and ").append("type").append(" = ? and ").append("topicid").append(" = ?").toString();
    }

    /**
     * Updates the sender's favor row on this topic only, so the sender's replies keep their own
     * unique commentid.
     */
    public void updateCommentIdAndUnRead(String commentID, String topicId, String fromId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != db) {
            // Bind order follows the placeholders: new commentid, UNREAD, topic id, encrypted
            // sender, FAVOR type. execSQL reports no affected-row count.
            Object[] bindArgs = new Object[]{commentID, String.valueOf(ReadState.UNREAD.value()), topicId, DbEncryptionHelper.encrypt(fromId), String.valueOf(CommentType.FAVOR.value())};

            try {
                db.execSQL("update topiccomment set commentid=?, readstate=? where topicid=? and fromid=? and type=?", bindArgs);
            } catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
            }

        }
    }
}
