/*
 * Queries the server for the current user's recent sessions and broadcasts the outcome. The static
 * buildRequest makes the query from a time value and a count. onResponse wraps a
 * QueryRecentSessionsAck as result 1 with parsed data, and anything else as result 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetRoamingChatRecordData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryRecentSessions;
import com.huawei.ecs.mip.msg.QueryRecentSessionsAck;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 群分享：用于获取最近会话列表，以便于将群发送给指定会话
 * 
 */
public class QueryRecentSessionsRequest extends EcsRequester
{
    /**
     * 
     * @param milltime
     * @param count
     * @return ArgMsg
     */
    public static ArgMsg buildRequest(long milltime, int count)
    {
        // Static, so callers can build the query without an instance; milltime and count are
        // passed through unchanged.
        QueryRecentSessions request = new QueryRecentSessions();
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setMilltime(milltime);
        request.setCount(count);
        return request;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.queryrecentsessions";
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        Intent intent = new Intent(getAction());
        // A null or different message type falls to the else branch and broadcasts result 0 with
        // no data.
        if (response instanceof QueryRecentSessionsAck)
        {
            QueryRecentSessionsAck ack = (QueryRecentSessionsAck)response;
            GetRoamingChatRecordData data = new GetRoamingChatRecordData(response);
            // The MAA retval is mapped to a response code, so result 1 only means an ack arrived,
            // not that the query succeeded.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
            
        }
        else
        {
            intent.putExtra("result", 0);
            
        }
        Dispatcher.postLocBroadcast(intent);
    }
    
}
