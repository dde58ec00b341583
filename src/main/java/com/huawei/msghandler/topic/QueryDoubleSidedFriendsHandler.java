/*
 * Fetches the current account's bidirectional friend list and hands the outcome to
 * WorkCircleFunc.handleFirstUseContactList instead of broadcasting it. A reply is wrapped in a
 * CircleBaseResponseData carrying the mapped status, the error text and the ack's list. A network
 * error passes the requester's type, with data built from the failed message.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.unifiedmessage.CircleBaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetBidirectionalFriendList;
import com.huawei.ecs.mip.msg.GetBidirectionalFriendListAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 查询双向联系人
 * 
 */
public class QueryDoubleSidedFriendsHandler extends EcsRequester {
    
    public QueryDoubleSidedFriendsHandler() {
        setWaitTime(10 * 1000);
    }
    
    public ArgMsg buildRequest(String user) {
        GetBidirectionalFriendList msg = new GetBidirectionalFriendList();
        msg.setUser(user);
        return msg;
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        // A null reply is dropped, and nothing reaches WorkCircleFunc.
        if (null != msg) {
            CircleBaseResponseData data = parseMessage(msg);
            // Type 1 marks a server reply, while network errors pass the requester's own type.
            WorkCircleFunc.getIns().handleFirstUseContactList(1, data);
        }
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int type) {
        WorkCircleFunc.getIns().handleFirstUseContactList(type, new CircleBaseResponseData(msg));
    }
    
    private CircleBaseResponseData parseMessage(BaseMsg msg) {
        GetBidirectionalFriendListAck ack = (GetBidirectionalFriendListAck)msg;
        CircleBaseResponseData responseData = new CircleBaseResponseData(msg);
        responseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        responseData.setDesc(msg.errinfo());
        // The list is attached whatever the error id, so receivers must check the status before
        // using it.
        responseData.setObj(ack.getList());
        return responseData;
    }
    
    public ExecuteResult sendRequest() {
        return sendRequest(buildRequest(CommonVariables.getIns().getUserAccount()));
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.bidirectionfriends";
    }
}
