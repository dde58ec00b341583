/*
 * Requests one circle topic with all of its likes and comments, then reports the outcome through a
 * WorkCircleFunc broadcast on getAction(). The constructor builds the request once for the current
 * account, and sendRequest sends that same message. On a reply with error id 0, the topic is
 * rebuilt from the ack, its comments are updated and it replaces the cached copy before the
 * broadcast. On a null reply or a network error, the topic's search history entry is dropped and a
 * failure broadcast goes out.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCircleTopic;
import com.huawei.ecs.mip.msg.QueryCircleTopicAck;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 查询单条微博详情（含评论）
 *
 */
public class QueryCircleTopicHandler extends EcsRequester {
    private static final short GET_PART = 0;
    
    private static final short GET_ALL = 1;
    
    /**
     * Built once in the constructor and reused by every sendRequest call, so the topic id cannot
     * change after construction.
     */
    private final QueryCircleTopic requestXML;
    
    String topicID;
    
    public QueryCircleTopicHandler(String topicID) {
        this.topicID = topicID;
        requestXML = new QueryCircleTopic();
        requestXML.setUser(CommonVariables.getIns().getUserAccount());
        requestXML.setTopicId(topicID);
        // GET_ALL asks for the full like and comment lists rather than a part.
        requestXML.setLikeCommentMode(GET_ALL);
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        WorkCircleFunc.WorkCircleReceiveData data = null;
        if (msg == null) {
            // A null reply gets the same payload as onNetWorkError: id -1, type 0 and no status.
            data = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
            TopicCache.getIns().removeTopicSearchHistory(topicID);
            
        } else {
            QueryCircleTopicAck ack = (QueryCircleTopicAck)msg;
            BaseResponseData rb = parseMessage(ack);
            // Type 1 marks a server reply, and the broadcast carries the mapped status even when
            // the error id is non-zero.
            data = new WorkCircleFunc.WorkCircleReceiveData(ack.id(), 1, rb.getStatus(), rb.getDesc());
        }
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);

    }
    
    /**
     * 失败通知
     */
    @Override
    public void onNetWorkError(BaseMsg msg, int type) {
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
        TopicCache.getIns().removeTopicSearchHistory(topicID);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);

    }
    
    private BaseResponseData parseMessage(QueryCircleTopicAck ack) {
        if (0 == ack.errid()) {
            saveTopic(ack);
        }
        
        BaseResponseData responseData = new BaseResponseData(ack);
        responseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
        responseData.setDesc(ack.errinfo());
        
        return responseData;
    }
    
    private void saveTopic(QueryCircleTopicAck ack) {
        // The stored topic is keyed by the requested id, not by anything read from the ack.
        Topic topic = new Topic(topicID, ack);
        WorkCircleFunc.getIns().updateTopicComments(topic);
        TopicCache.getIns().replaceTopic(topic);
        
    }
    
    public ExecuteResult sendRequest() {
        return sendRequest(requestXML);
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.querytopicdetail";
    }
    
}
