/*
 * Syncs the work-circle invitation list using a timestamp stored per login user. buildRequest
 * sends the stored timestamp, and onResponse stores the timestamp the server returns, so each sync
 * sends the value saved by the one before. A subclass parses the reply in handleResponse; its
 * result and the mapped server code go to WorkCircleFunc.
 */
package com.huawei.msghandler.topic;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ReqCircleState;
import com.huawei.ecs.mip.msg.ReqCircleStateAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;

/**
 * 同步工作圈邀请列表
 */
public abstract class QueryCircleInviteListHandler extends EcsRequester
{
    /**
     * Returns null for failure; any non-null result, Boolean.FALSE included, is reported as
     * success.
     */
    protected abstract Boolean handleResponse(ReqCircleStateAck ack);
    
    public ArgMsg buildRequest()
    {
        ReqCircleState request = new ReqCircleState();
        request.setUser(CommonVariables.getIns().getUserAccount());
        String key = AccountShare.getIns().getLoginUser();
        // The stored timestamp is read under the login-user key; the same key is used when saving
        // in onResponse.
        String timestamp = CachedShare.getIns().getCircleTimestamp(key);
        request.setTimestamp(timestamp);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null reply is dropped: nothing is reported and the stored timestamp is kept.
        if (msg == null)
        {
            return;
        }

        ReqCircleStateAck ack = (ReqCircleStateAck)msg;
        ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
            ResponseCodeHandler.ServerType.MAA, ack.errid());
        // Subclass parsing runs before WorkCircleFunc is told the result. Example: a return of
        // Boolean.FALSE still passes true.
        Boolean isSuccess = handleResponse(ack);
        WorkCircleFunc.getIns().handleSyncCircleInviteList(responseCode,
            isSuccess != null);
        String key = AccountShare.getIns().getLoginUser();
        // The returned timestamp is saved whenever it is non-empty, whatever the response code;
        // the setter takes value first, then key.
        if(!TextUtils.isEmpty(ack.getTimestamp())){
            CachedShare.getIns().setCircleTimestamp(ack.getTimestamp(), key);
        }
    }
    
    public ExecuteResult syncCircleInviteList()
    {
        return super.sendRequest(buildRequest());
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // Network errors are reported with the code mapped from the failed message's error id and
        // a false success flag.
        ResponseCodeHandler.ResponseCode responseCode =
            ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid());
        WorkCircleFunc.getIns().handleSyncCircleInviteList(responseCode, false);
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.sysncircleinvitelist";
    }
}
