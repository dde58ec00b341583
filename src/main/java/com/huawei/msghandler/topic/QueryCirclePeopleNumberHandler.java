/*
 * Fetches the user's work-circle people figures: a count, a ranking and a surpass value.
 * sendRequest builds the request for the logged-in user. A reply is parsed, handed to the
 * subclass's handleResponse, and then a broadcast with no data is sent under this handler's action
 * so receivers know new figures are in. Null replies are ignored.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryCircleNumberResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCirclePeopleNumber;
import com.huawei.ecs.mip.msg.QueryCirclePeopleNumberAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 拉取同事圈 人数信息
 */
public abstract class QueryCirclePeopleNumberHandler extends EcsRequester
{
    
    public ExecuteResult sendRequest()
    {
        return super.sendRequest(buildRequest());
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null reply triggers neither handleResponse nor the broadcast.
        if (msg == null)
        {
            return;
        }
        
        QueryCircleNumberResp data = parserMessage(msg);
        handleResponse(data);
        // The broadcast carries no data, so receivers get the figures from whatever handleResponse
        // did with them.
        WorkCircleFunc.getIns().sendBroadcast(getAction(), null);
    }
    
    protected abstract void handleResponse(QueryCircleNumberResp data);
    
    public ArgMsg buildRequest()
    {
        QueryCirclePeopleNumber reqBody = new QueryCirclePeopleNumber();
        reqBody.setUser(CommonVariables.getIns().getUserAccount());
        return reqBody;
    }
    
    private QueryCircleNumberResp parserMessage(BaseMsg responseMsg)
    {
        QueryCircleNumberResp response = new QueryCircleNumberResp(responseMsg);
        // The reply must be a QueryCirclePeopleNumberAck; the status comes from its return value
        // rather than from errid.
        QueryCirclePeopleNumberAck properResp = (QueryCirclePeopleNumberAck)responseMsg;
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
            properResp.getRetval()));
        // 返回值为 0 表示成功
        if (properResp.getRetval() == 0)
        {
            // The figures are filled only when the return value is 0, so on failure the subclass
            // sees whatever defaults QueryCircleNumberResp holds.
            response.setPeopleNumber(properResp.getPeopleNumber());
            response.setPeopleRanking(properResp.getPeopleRanking());
            response.setPeopleSurpass(properResp.getPeopleSurpass());
        }
        return response;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.querycirclepeoplenumber";
    }
}
