/*
 * Asks for up to 100 topic ids for the current account and, on a reply with error id 0, passes the
 * records to WorkCircleFunc.onQueryItemSuccess. Every outcome ends in one broadcast on
 * action_query_topic_ids. Server replies carry their id, type 1 and the mapped status, while a
 * null reply and a network error both send id -1 and type 0.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryTopicId;
import com.huawei.ecs.mip.msg.QueryTopicIdAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.Collection;

/**
 * 
 * 获取新朋友圈ID请求
 * 
 */
public class QueryTopicIdHandler extends EcsRequester {
    public static final int DEFAULT_COUNT = 100;
    
    QueryTopicId msg = new QueryTopicId();
    
    public QueryTopicIdHandler() {
        msg.setUser(CommonVariables.getIns().getUserAccount());
        msg.setCount(DEFAULT_COUNT);
        // The wait time is 20 * 1000, or 20000.
        setWaitTime(20 * 1000);
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int type) {
        // The requester's error type is not used, so receivers cannot tell a network error from a
        // null reply.
        Logger.debug("eSpaceApp", "circle:rsp topicid onNetWorkError");
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
        
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        WorkCircleFunc.WorkCircleReceiveData data = null;
        if (null == msg) {
            data = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
        } else {
            QueryTopicIdAck ack = (QueryTopicIdAck)msg;
            BaseResponseData rb = parseResponse(ack);
            data = new WorkCircleFunc.WorkCircleReceiveData(ack.id(), 1, rb.getStatus(), rb.getDesc());
        }
        
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
    }
    
    private BaseResponseData parseResponse(QueryTopicIdAck ack) {
        // The record list is forwarded before the status is built, so onQueryItemSuccess runs
        // before the broadcast goes out.
        if (0 == ack.errid()) {
            onQuerySuccess(ack.getList());
        }
        
        BaseResponseData rb = new BaseResponseData(ack);
        rb.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
        rb.setDesc(ack.errinfo());
        
        return rb;
    }
    
    private void onQuerySuccess(Collection<QueryTopicIdAck.Record> recordList) {
        WorkCircleFunc.getIns().onQueryItemSuccess(recordList);
    }
    
    public ExecuteResult sendRequest() {
        return sendRequest(msg);
    }
    
    @Override
    public String getAction() {
        return "action_query_topic_ids";
    }
}
