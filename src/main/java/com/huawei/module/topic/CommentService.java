/*
 * Handles topic comments and favors: sending them, resending those that failed, deleting them
 * locally or on the server, and keeping the database and the cached topics in line. failComments
 * is shared state, guarded by its own lock. init clears it, reloads it from the database, then
 * resends. Each send goes through doSendTopicComment to AutoSendComment, whose response lands in
 * onSendSuccess or onSendFail. Those two update the send state, the failure list, the cached topic
 * and the database record. Deletes take a local path for failed comments and a server path for all
 * others.
 */
package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.TopicCommentDao;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.auto.AutoSendComment;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.topic.DelTopicCommentHandler;
import com.huawei.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 评论的业务接口
 */
public class CommentService {

    /**
     * Carries the result of a local delete and the "update_data" notice after a favor.
     */
    private final BaseBroadcast broadCast;

    /**
     * Comments waiting to be resent; addFailComment keeps at most one entry per comment.
     */
    private LinkedList<TopicComment> failComments;

    private TopicCommentDao commentDao;

    private TopicCache cache;

    public CommentService(BaseBroadcast broadCast) {
        this.broadCast = broadCast;
        failComments = new LinkedList<TopicComment>();
        commentDao = new TopicCommentDao();
        cache = TopicCache.getIns();
    }

    public void init() {
        // Cleared first because readFailedComments appends without checking for duplicates, so
        // calling init twice would otherwise double the entries.
        synchronized (failComments) {
            failComments.clear();
        }
        readFailedComments();
        resendFailedComment();
    }

    public void readFailedComments() {
        List<TopicComment> list = commentDao.querySendFail(CommonVariables.getIns().getUserAccount());
        if (list == null || list.isEmpty()) {
            return;
        }
        // Comments still marked SENDING after a reload are switched to FAIL in memory only, so the
        // resend that follows picks them up.
        updateSendStatusFail(list);
        synchronized (failComments) {
            failComments.addAll(list);
        }
    }

    private void updateSendStatusFail(List<TopicComment> list) {
        for (TopicComment comment : list) {
            if (comment.isSameSendState(Topic.SendState.SENDING)) {
                comment.setSendState(Topic.SendState.FAIL);
            }
        }
    }

    public void resendFailedComment() {
        LinkedList<TopicComment> fails;
        synchronized (failComments) {
            // A copy is taken under the lock so that sending happens outside it, while onSendFail
            // may change failComments at the same time.
            fails = new LinkedList<TopicComment>(failComments);
        }
        for (TopicComment c = fails.poll(); c != null; c = fails.poll()) {
            // Only comments in FAIL state are sent again; others stay in the list untouched.
            if (c.isSameSendState(Topic.SendState.FAIL)) {
                doSendTopicComment(c);
            }
        }
    }

    private void doSendTopicComment(final TopicComment comment) {
        String commentId = comment.getCommentId();
        // An empty id means the comment was never stored. It gets a generated id, is persisted,
        // and is added to the cache and database before the first send. A non-empty id that is on
        // AutoCancelStack means a send is already in progress, so this call does nothing.
        if (TextUtils.isEmpty(commentId)) {
            comment.setCommentId(Tools.generateSendMessageId(CommonVariables.getIns().getUserAccount()));
            commentDao.updateComment(comment);
            addComment(comment, false);
        } else if (AutoCancelStack.getIns().containKey(commentId)) {
            Logger.warn("eSpaceService", "this comment is resending, commentId = " + commentId);
            return;
        }

        // Set before the request, so a resend pass that runs meanwhile skips this comment.
        comment.setSendState(Topic.SendState.SENDING);

        new AutoSendComment(comment) {
            @Override
            protected void handleResponse(boolean isSuccess, String newId) {
                if (isSuccess) {
                    onSendSuccess(comment, newId);
                } else {
                    onSendFail(comment);
                }
            }
        }.sendForFirst();
    }

    public void onSendSuccess(TopicComment comment, String newCommentId) {
        if (comment == null) {
            return;
        }
        // The comment is removed from the cached topic while it still has its temporary id, and it
        // is re-added only after the server id is set.
        comment.setSendState(Topic.SendState.SUCCESS);
        removeFailComment(comment);
        Topic topic = cache.getTopicByTopicId(comment.getTopicId());
        if (topic != null) {
            topic.removeComment(comment);
        }
        comment.setCommentId(newCommentId);
        if (topic != null) {
            topic.addComment(comment);
        }
        commentDao.updateComment(comment);
    }

    private void onSendFail(TopicComment comment) {
        comment.setSendState(Topic.SendState.FAIL);
        addFailComment(comment);
        commentDao.updateComment(comment);
    }

    public void addFailComment(TopicComment comment) {
        // Successful comments never enter the list. Remove-then-add leaves a single entry for the
        // comment and moves it to the tail.
        if (comment == null || comment.isSameSendState(Topic.SendState.SUCCESS)) {
            return;
        }
        synchronized (failComments) {
            failComments.remove(comment); // avoid add duplicate
            failComments.add(comment);
        }
    }

    private boolean removeFailComment(TopicComment comment) {
        synchronized (failComments) {
            return failComments.remove(comment);
        }
    }

    public void removeComment(TopicComment comment, boolean needCheckFail) {
        if (comment == null) {
            return;
        }
        String commentId = comment.getCommentId();
        boolean removed = removeFailComment(comment);
        // With needCheckFail set, the database row is deleted only if the comment was in the
        // failure list; without it, the row is always deleted. The cached topic is updated in both
        // cases.
        if (!needCheckFail || removed) {
            commentDao.delCommentRecordByID(comment.getId(), commentId);
        }
        Topic topic = cache.getTopicByTopicId(comment.getTopicId());
        if (topic == null) {
            return;
        }
        topic.removeComment(comment);
    }

    public boolean delTopicComment(TopicComment comment) {
        if (comment == null) {
            return false;
        }
        // A failed comment never reached the server, so it is deleted only on this device.
        if (comment.isSameSendState(Topic.SendState.FAIL)) {
            return delTopicCommentFromLocal(comment);
        }
        return delTopicCommentFromServer(comment);
    }

    private boolean delTopicCommentFromServer(final TopicComment comment) {
        // Returns the outcome of sending the request; the local copy is removed only when
        // onDelSuccess is called.
        return new DelTopicCommentHandler(comment) {
            @Override
            protected void onDelSuccess() {
                removeComment(comment, false);
            }
        }.sendRequest().isResult();
    }

    private boolean delTopicCommentFromLocal(TopicComment comment) {
        removeComment(comment, false);
        // The broadcast reports REQUEST_SUCCESS, so listeners treat a local delete the same way as
        // a server one.
        WorkCircleFunc.WorkCircleReceiveData rd = new WorkCircleFunc.WorkCircleReceiveData(-1, 1,
                ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, null);
        broadCast.sendBroadcast("com.huawei.action_del_comment", rd);
        return true;
    }

    /**
     * Toggles the user's favor. A null topic returns true. An existing favor is deleted and false
     * is returned. Otherwise a new favor is sent, added to the topic, "update_data" is broadcast,
     * and true is returned.
     */
    public boolean favorTopic(Topic topic) {
        if (topic == null) {
            return true;
        }
        String account = CommonVariables.getIns().getUserAccount();
        TopicComment favorComment = getFavorComment(topic, account);

        if (favorComment != null) {
            Logger.debug("eSpaceService", "has favored.");
            delTopicComment(favorComment);
            return false;
        }

        favorComment = TopicComment.newFavor(topic.getTopicId(),
                account);
        doSendTopicComment(favorComment);
        topic.addComment(favorComment);
        broadCast.sendBroadcast("update_data", null);
        return true;
    }

    private TopicComment getFavorComment(Topic topic, String account) {
        // Checks the cached topic first and falls back to the database.
        TopicComment favorComment = topic.getFavorComment(account);
        if (favorComment == null) {
            favorComment = commentDao.getFavorByAccount(account, topic.getTopicId());
        }
        return favorComment;
    }

    public void replyTopic(String topicId, String replyId, String content) {
        doSendTopicComment(TopicComment.newTopicComment(topicId, replyId, content));
    }

    public void updateTopicComments(Topic currentTopic, Topic newTopic) {
        if (newTopic == null) {
            return;
        }
        String topicId = currentTopic.getTopicId();
        // All stored comments of the topic are deleted first, and the return code is only logged.
        Logger.debug("eSpaceService",
                "topicId = " + topicId + "/ delete code = " + commentDao.delCommentByTopicID(topicId, true));
        // Favors of the new topic that succeeded but are missing from the current topic lose their
        // database row. Replies in the same case are only marked deleted.
        deleteFavorsInDB(newTopic.getUiFavors(), currentTopic.getUiFavors());
        updateShowFlagDeleted(newTopic.getUiReplies(), currentTopic.getUiReplies());
        WorkCircleFunc.getIns().updateNewComment();
    }

    private void updateShowFlagDeleted(List<TopicComment> comments,
            List<TopicComment> destLocalComments) {
        for (TopicComment c : comments) {
            if (notSupportUpdateFlagDeleted(c, destLocalComments)) {
                continue;
            }
            commentDao.updateShowFlagToDeleted(c.getCommentId());
        }
    }

    private void deleteFavorsInDB(List<TopicComment> destComments,
            List<TopicComment> localComments) {
        for (TopicComment c : destComments) {
            if (notSupportUpdateFlagDeleted(c, localComments)) {
                continue;
            }
            commentDao.delCommentRecordByID(c.getId(), c.getCommentId());
        }
    }

    private boolean notSupportUpdateFlagDeleted(TopicComment src, List<TopicComment> destComments) {
        // List.contains compares with equals, so a comment counts as already present by that test,
        // not by identity.
        return !src.isSameSendState(Topic.SendState.SUCCESS) || destComments.contains(src);
    }

    /**
     * added comment only.
     */
    public void addComment(TopicComment comment, boolean increaseUnReadCount) {
        if (comment == null) {
            return;
        }
        // The comment goes into the cached topic when that topic is loaded, and into the database
        // in every case.
        Topic topic = cache.getTopicByTopicId(comment.getTopicId());
        if (topic != null) {
            topic.addComment(comment);
        }
        addCommentToDao(comment, increaseUnReadCount);
    }

    private void addCommentToDao(TopicComment comment, boolean increaseUnReadCount) {
        // insertId stays 0 on the update path, so the unread update below can run only after an
        // insert that returned a negative value while increaseUnReadCount was true.
        long insertId = 0L;
        // check if already added in database for favor,avoild other device add for favor
        if (!checkFavorExistAndUpdate(comment)) {
            insertId = commentDao.addComment(comment);
        } else {
            // when existing, update the the id and unread flag for existing favor record
            commentDao.updateCommentIdAndUnRead(comment.getCommentId(), comment.getTopicId(),
                    comment.getFromId());
        }

        if (insertId < 0L && increaseUnReadCount) {
            commentDao.updateCommentUnRead(comment.getCommentId());
        }
    }

    private boolean checkFavorExistAndUpdate(TopicComment comment) {
        // Non-favor comments are always inserted.
        if (!comment.isFavor()) {
            return false;
        }

        TopicComment favorComment = commentDao.getFavorByAccount(
                comment.getFromId(), comment.getTopicId());
        updateFavorComment(favorComment);
        // An existing favor record has its show flag reset to NOTSHOW if it was marked deleted,
        // and returning true makes the caller update that record instead of inserting a new one.
        return favorComment != null;
    }

    private void updateFavorComment(TopicComment favorComment) {
        if (favorComment == null) {
            return;
        }
        if (favorComment.isShowFlagDeleted()) {
            commentDao.updateShowFlag(favorComment.getCommentId(),
                    TopicComment.ShowFlagInMyComments.NOTSHOW);
        }
    }

    public void clearNewCommentCount() {
        commentDao.markAllRead();
    }

    public int getNewCommentCount() {
        return commentDao.queryUnReadCount();
    }

    public List<TopicComment> getAllNewCommentList() {
        return commentDao.queryUnRead();
    }

    public List<TopicComment> getMyCommentList(int startIndex, int count) {
        List<TopicComment> result = new ArrayList<TopicComment>();
        // For example, startIndex -1 or count 0 returns an empty list without a query; a null
        // result from the DAO also becomes an empty list.
        if (startIndex < 0 || count <= 0) {
            return result;
        }

        List<TopicComment> list = commentDao.queryLatestReadComment(startIndex, count);
        if (list == null) {
            return result;
        }

        return list;
    }

}
