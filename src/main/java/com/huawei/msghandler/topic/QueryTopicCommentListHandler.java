/*
 * Fetches the full like or reply list of one topic, replaces that list on the given Topic object,
 * writes the new entries through TopicCommentDao, and then broadcasts the result. The constructor
 * sizes the request from the topic's current count. save keeps the local ids of entries already
 * held by matching each new comment against the old list with equals. Null replies and network
 * errors broadcast a failure with no status.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.TopicCommentDao;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetCircleCommentList;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 获取评论列表请求
 * 
 */
public class QueryTopicCommentListHandler extends EcsRequester {
    private static final int NUMBER_100 = 100;
    
    private Topic topic;
    
    private TopicComment.CommentType type;
    
    private GetCircleCommentList list;
    
    public QueryTopicCommentListHandler(Topic topic, TopicComment.CommentType type) {
        
        // With a null topic the constructor only logs and returns, so topic, type and the request
        // stay null.
        if (null == topic) {
            Logger.error("eSpaceService", "topic null! type = " + type);
            return;
        }
        
        this.topic = topic;
        list = new GetCircleCommentList();
        list.setUser(CommonVariables.getIns().getUserAccount());
        list.setTopicId(topic.getTopicId());
        
        // Any type other than FAVOR, including null, is treated as REPLY.
        if (type == TopicComment.CommentType.FAVOR) {
            this.type = TopicComment.CommentType.FAVOR;
            // Adds 100 to the known total. For example, a topic with 12 likes requests 112.
            list.setCount(topic.getFavorCount() + NUMBER_100);
        } else {
            this.type = TopicComment.CommentType.REPLY;
            list.setCount(topic.getReplyCount() + NUMBER_100);
        }
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        if (msg == null) {
            notifyError(-1, 0);
        } else {
            BaseResponseData rb = parseMessage((GetCircleCommentListAck)msg);
            WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(msg.id(), 1, rb.getStatus(), rb.getDesc());
            WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
        }
    }
    
    private BaseResponseData parseMessage(GetCircleCommentListAck ack) {
        // Only error id 0 saves the records, but the broadcast status is built either way.
        if (0 == ack.errid()) {
            save(ack.getList());
        }
        
        BaseResponseData responseData = new BaseResponseData(ack);
        responseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
        responseData.setDesc(ack.errinfo());
        
        return responseData;
    }
    
    private void save(Collection<GetCircleCommentListAck.Record> recordList) {
        // A null list leaves the topic untouched, while an empty list replaces its likes or
        // replies with an empty list.
        if (null == recordList) {
            return;
        }
        
        // The old list is read before the topic's list is replaced below, so ids can still be
        // copied from it.
        List<TopicComment> list = this.type == TopicComment.CommentType.FAVOR ? topic.getFavors() : topic.getReplies();
        
        List<TopicComment> commentList = new ArrayList<TopicComment>();
        for (GetCircleCommentListAck.Record record : recordList) {
            TopicComment comment = new TopicComment(record, type);
            setId(comment, list);
            commentList.add(comment);
        }
        
        if (type == TopicComment.CommentType.FAVOR) {
            topic.setFavors(commentList);
            
        } else {
            topic.setReplies(commentList);
        }
        
        TopicCommentDao topicCommentDao = new TopicCommentDao();
        // The whole new list is written in one call, after the Topic object has been updated.
        topicCommentDao.addCommentList(commentList);
    }
    
    /**
     * 之前如果有对应ID，则将原来的ID赋给新到的该对象
     * 
     * @param comment
     * @param oldList
     */
    private void setId(TopicComment comment, List<TopicComment> oldList) {
        // Every equal old comment overwrites the id, so when several match, the last one in the
        // old list wins. A comment with no match keeps its own id.
        if (null != oldList && !oldList.isEmpty()) {
            for (TopicComment old : oldList) {
                if (old.equals(comment)) {
                    comment.setId(old.getId());
                }
            }
        }
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int type) {
        notifyError(msg.id(), type);
    }
    
    private void notifyError(int id, int type) {
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(id, type, null, null);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
    }
    
    public void sendRequest() {
        sendRequest(list);
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.querytopiccommentlist";
    }
}
