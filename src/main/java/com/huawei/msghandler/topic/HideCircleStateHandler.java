/*
 * Sends a request that hides work-circle state for one or more target accounts on behalf of the
 * logged-in user. A successful reply triggers a fresh sync of the circle invitation list through
 * WorkCircleFunc. Null replies, failed replies and network errors change nothing, and this handler
 * broadcasts nothing.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.CircleBaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.HidCircleState;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏同事圈状态
 */
public class HideCircleStateHandler extends EcsRequester
{
    private HidCircleState state;
    
    public HideCircleStateHandler(HidCircleState state)
    {
        this.state = state;
    }
    
    /**
     * Hides a single contact: one record with hid set to true for that account.
     */
    public HideCircleStateHandler(String contactAccount)
    {
        List<HidCircleState.Record> list = new ArrayList<HidCircleState.Record>();
        HidCircleState.Record record = new HidCircleState.Record();
        record.setHid(true);
        record.setTargetId(contactAccount);
        list.add(record);
        state = buildRequest(list);
    }
    
    /**
     * Static so callers can build a request for several records, then pass it to the
     * request-taking constructor.
     */
    public static HidCircleState buildRequest(List<HidCircleState.Record> list)
    {
        HidCircleState state = new HidCircleState();
        state.setUser(CommonVariables.getIns().getUserAccount());
        state.setList(list);
        return state;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null reply is dropped with no callback or resync.
        if (msg == null)
        {
            return;
        }
        
        BaseResponseData responseData = parseMessage(msg);
        handleHideCircleInvite(responseData);
    }
    
    private void handleHideCircleInvite(BaseResponseData responseData)
    {
        if (!responseData.isResponseSuccess())
        {
            return;
        }
        
        // Re-syncs the invitation list only on success, so a hidden invitation drops out of the
        // synced list.
        WorkCircleFunc.getIns().syncCircleInviteList(false);
    }
    
    private BaseResponseData parseMessage(BaseMsg msg)
    {
        // CircleBaseResponseData is used in place of plain BaseResponseData; its isResponseSuccess
        // decides whether to resync.
        CircleBaseResponseData baseData = new CircleBaseResponseData(msg);
        baseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        baseData.setDesc(msg.errinfo());
        return baseData;
    }
    
    public ExecuteResult sendRequest()
    {
        return sendRequest(state);
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.hidecircleinvite";
    }
    
    /**
     * Network errors are ignored, so a failed hide leaves the invitation list as it was.
     */
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
    }
}
