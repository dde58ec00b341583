/*
 * Deletes one of the current user's work-circle topics by id and broadcasts the result under this
 * handler's action. On a success status, the topic is first removed from TopicCache and the
 * removal result is recorded on the broadcast data. WorkCircleFunc is then told to refresh new
 * comments and that the deletion succeeded, and only after that is the broadcast sent. A null
 * reply or a network error is broadcast with no status.
 */
package com.huawei.msghandler.topic;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DeleteCircleTopic;
import com.huawei.ecs.mip.msg.DeleteCircleTopicAck;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 删除同事圈
 */
public class DelTopicHandler extends EcsRequester
{
    
    /**
     * Request filled in by the constructor with the current user as topic owner; its topic id is
     * read back on success to remove the cached topic.
     */
    DeleteCircleTopic delArg = new DeleteCircleTopic();
    
    public DelTopicHandler(String argTopicId)
    {
        delArg.setTopicOwner(CommonVariables.getIns().getUserAccount());
        delArg.setTopicId(argTopicId);
    }
    
    @Override
    public void onResponse(BaseMsg argMsg)
    {
        Intent intent = new Intent();
        intent.setAction(getAction());
        WorkCircleFunc.WorkCircleReceiveData broadcastData;
        
        if (argMsg == null)
        {
            // A null reply is broadcast with id -1, result 0 and no status or description; no
            // cache change is made.
            broadcastData = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
        }
        else
        {
            // The reply must be a DeleteCircleTopicAck; another type throws ClassCastException
            // here.
            DeleteCircleTopicAck responseAck = (DeleteCircleTopicAck)argMsg;
            BaseResponseData baseResponseData = parseMessage(responseAck);
            broadcastData = new WorkCircleFunc.WorkCircleReceiveData(responseAck.id(), 1,
                baseResponseData.getStatus(), baseResponseData.getDesc());
            
            if (baseResponseData.getStatus().equals(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS))
            {
                // The return value of removeTopic is carried to receivers as the need-update-fail
                // flag.
                boolean needUpdateFail = TopicCache.getIns().removeTopic(delArg.getTopicId());
                broadcastData.setNeedUpdateFail(needUpdateFail);
                
                WorkCircleFunc.getIns().updateNewComment();
                WorkCircleFunc.getIns().delTopicSuccess();
            }
        }
        
        WorkCircleFunc.getIns().sendBroadcast(getAction(), broadcastData);
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // Network failures broadcast the message id and error code, with no cache change.
        WorkCircleFunc.WorkCircleReceiveData broadcastData =
            new WorkCircleFunc.WorkCircleReceiveData(msg.id(), errorCode, null, null);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), broadcastData);
    }
    
    private BaseResponseData parseMessage(DeleteCircleTopicAck ack)
    {
        BaseResponseData baseData = new BaseResponseData(ack);
        baseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
        baseData.setDesc(ack.errinfo());
        return baseData;
    }
    
    public ExecuteResult sendRequest()
    {
        // Sends the delete request built at construction.
        return super.sendRequest(delArg);
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_del_topic";
    }
}
