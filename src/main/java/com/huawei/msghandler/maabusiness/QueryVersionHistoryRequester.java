/*
 * Sends a version-history query and broadcasts the parsed reply. The constructor takes a
 * QueryVersionHistory template. buildRequest copies only its user and la into a new message, which
 * sendRequest() hands to the inherited sender. onResponse broadcasts result 0 for a null reply,
 * otherwise result 1 with the parsed data.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryVersionHistoryResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.ecs.mip.msg.QueryVersionHistoryAck;
import com.huawei.msghandler.ecs.EcsRequester;

public class QueryVersionHistoryRequester extends EcsRequester
{
    /**
     * Only its user and la fields reach the outgoing request.
     */
    private QueryVersionHistory queryVersionHistory;
    
    public QueryVersionHistoryRequester(QueryVersionHistory queryVersionHistory)
    {
        this.queryVersionHistory = queryVersionHistory;
    }
    
    public ExecuteResult sendRequest()
    {
        return super.sendRequest(buildRequest());
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        BaseResponseData data = parserMessage(response);
        Intent intent = new Intent();
        intent.setAction(getAction());
        // The data is null only when the reply itself was null.
        if (data == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }
    
    private static BaseResponseData parserMessage(BaseMsg response)
    {
        QueryVersionHistoryResp data = null;
        if (response != null)
        {
            data = new QueryVersionHistoryResp(response);
            // Assumes any non-null reply is a QueryVersionHistoryAck; another type throws
            // ClassCastException.
            QueryVersionHistoryAck ack = (QueryVersionHistoryAck)response;
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            // The body is copied only for retval 0, so a failed query carries a status and
            // description but no content.
            if (ack.getRetval() == 0)
            {
                data.setVersionContent(ack.getBody());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.queryversionhistory";
    }
    
    public ArgMsg buildRequest()
    {
        QueryVersionHistory send = new QueryVersionHistory();
        send.setUser(queryVersionHistory.getUser());
        send.setLa(queryVersionHistory.getLa());
        return send;
    }
}
