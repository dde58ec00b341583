/*
 * Deletes one of the current user's comments on a work-circle topic and broadcasts the result
 * under this handler's action. The request is built from the comment's topic and comment ids when
 * the handler is created. A reply is parsed into a status and description. Subclasses provide
 * onDelSuccess, which runs only on a success status and before the broadcast is sent.
 */
package com.huawei.msghandler.topic;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DelCircleComment;
import com.huawei.ecs.mip.msg.DelCircleCommentAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 删除同事圈评论
 */
public abstract class DelTopicCommentHandler extends EcsRequester
{
    
    /**
     * Built once at construction and reused by sendRequest and onResponse, which reads its topic
     * id back for the broadcast.
     */
    DelCircleComment delCircleComment = new DelCircleComment();
    
    public DelTopicCommentHandler(TopicComment argTopicComment)
    {
        delCircleComment.setFrom(CommonVariables.getIns().getUserAccount());
        delCircleComment.setTopicId(argTopicComment.getTopicId());
        delCircleComment.setCommentId(argTopicComment.getCommentId());
    }
    
    @Override
    public void onResponse(BaseMsg argMsg)
    {
        Intent intent = new Intent();
        intent.setAction(getAction());
        WorkCircleFunc.WorkCircleReceiveData broadcastData;
        
        if (argMsg == null)
        {
            // A null reply is broadcast with id -1 and result 0, and with no status or
            // description.
            broadcastData = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
        }
        else
        {
            // The reply is expected to be a DelCircleCommentAck; any other type throws
            // ClassCastException on this cast.
            DelCircleCommentAck responseAck = (DelCircleCommentAck)argMsg;
            BaseResponseData baseResponseData = parseMessage(responseAck);
            broadcastData = new WorkCircleFunc.WorkCircleReceiveData(responseAck.id(), 1,
                baseResponseData.getStatus(), baseResponseData.getDesc());
            
            if (baseResponseData.getStatus().equals(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS))
            {
                //删除评论成功流程
                onDelSuccess();
            }
        }
        
        // The topic id is attached in both the null and non-null cases, so receivers can tell
        // which topic changed.
        broadcastData.setTopicId(delCircleComment.getTopicId());
        WorkCircleFunc.getIns().sendBroadcast(getAction(), broadcastData);
    }
    
    protected abstract void onDelSuccess();
    
    public ExecuteResult sendRequest()
    {
        return sendRequest(delCircleComment);
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // Network failures broadcast the message id and error code, without a topic id.
        WorkCircleFunc.WorkCircleReceiveData broadcastData =
            new WorkCircleFunc.WorkCircleReceiveData(msg.id(), errorCode, null, null);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), broadcastData);
    }
    
    private BaseResponseData parseMessage(DelCircleCommentAck ack)
    {
        BaseResponseData baseData = new BaseResponseData(ack);
        baseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
        baseData.setDesc(ack.errinfo());
        return baseData;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.action_del_comment";
    }
}
