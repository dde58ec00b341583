/*
 * Publishes a comment on a circle topic, and subclasses implement handleResponse to react to the
 * outcome. The request is built once from the comment at construction, and sendRequest sets a 10
 * second wait before sending it. Each reply, null reply or notifyError call first runs
 * handleResponse and then broadcasts on the send-comment action.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PubCircleComment;
import com.huawei.ecs.mip.msg.PubCircleCommentAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 发送微博评论消息体
 * 
 */
public abstract class SendTopicCommentHandler extends EcsRequester {
    private static final int COMMENT_WAIT_TIME = 10 * 1000;
    
    private PubCircleComment arg;
    
    private TopicComment comment;
    
    public SendTopicCommentHandler(TopicComment comment) {
        if (null == comment) {
            // Rejecting null here means comment and arg are always set for getComment, getArg and
            // sendRequest.
            throw new IllegalArgumentException("comment is null");
        }
        
        initComment(comment);
    }
    
    private void initComment(TopicComment comment) {
        this.comment = comment;
        this.arg = comment.newPubCircleComment();
    }
    
    public abstract void handleResponse(boolean isSuccess, String commentId);
    
    public void notifyError(int id, int type) {
        handleResponse(false, null);
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(id, type, null, null);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        if (null == msg) {
            notifyError(-1, 0);
        } else {
            BaseResponseData rb = parseMessage((PubCircleCommentAck)msg);
            WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(msg.id(), 1, rb.getStatus(), rb.getDesc());
            WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
        }
    }
    
    private BaseResponseData parseMessage(PubCircleCommentAck ack) {
        // Runs for every non-null reply, with false for any non-zero error id. The comment id is
        // passed as the ack gives it, even on failure.
        handleResponse(0 == ack.errid(), ack.getCommentId());
        
        BaseResponseData responseData = new BaseResponseData(ack);
        // Uses the one-argument getResponseCode with no server type, unlike the query handlers,
        // which pass ServerType.MAA.
        responseData.setStatus(ResponseCodeHandler.getResponseCode(ack.errid()));
        responseData.setDesc(ack.errinfo());
        
        return responseData;
    }
    
    public ExecuteResult sendRequest() {
        // The wait time is set at send time rather than in the constructor, so it is applied again
        // on each sendRequest call.
        setWaitTime(COMMENT_WAIT_TIME);
        return sendRequest(arg);
    }
    
    public PubCircleComment getArg() {
        return arg;
    }
    
    public TopicComment getComment() {
        return comment;
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.action_send_topic_comment";
    }
    
}
