/*
 * Builds and sends a request that changes work-circle membership for one or more records on behalf
 * of the logged-in user, with a first-use marker. The reply is turned into response data and
 * passed to WorkCircleFunc with a result code. Unlike the permission handler, it changes no local
 * contact state.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置工作圈成员关系
 */
public class CircleRelationHandler extends EcsRequester
{
    /** 邀请加入同事圈 */
    public static final int INVITE = 0;
    
    /** 踢出同事圈 */
    public static final int FIRE = 1;
    
    /** 同意加入同事圈 */
    public static final int AGREE = 2;
    
    /** 拒绝加入同事圈 */
    public static final int REJECT = 3;
    
    /** 首次使用 */
    public static final int FIRST_USED = 1;
    
    /** 非首次使用 */
    public static final int NOT_FIRST_USED = 0;
    
    private SetCircleRelation relation;
    
    public CircleRelationHandler(SetCircleRelation relation)
    {
        this.relation = relation;
    }
    
    /**
     * Builds a request for several records at once; the list is set on the request as given.
     */
    public CircleRelationHandler(List<SetCircleRelation.Record> list, boolean isFirstUse)
    {
        relation = new SetCircleRelation();
        relation.setUser(CommonVariables.getIns().getUserAccount());
        relation.setFirstUse(isFirstUse ? FIRST_USED : NOT_FIRST_USED);
        relation.setList(list);
    }
    
    /**
     * Wraps a single record in a new one-element list so the request has the same shape as the
     * list constructor's.
     */
    public CircleRelationHandler(SetCircleRelation.Record record, boolean isFirstUse)
    {
        relation = new SetCircleRelation();
        relation.setUser(CommonVariables.getIns().getUserAccount());
        relation.setFirstUse(isFirstUse ? FIRST_USED : NOT_FIRST_USED);
        List<SetCircleRelation.Record> list = new ArrayList<SetCircleRelation.Record>();
        list.add(record);
        relation.setList(list);
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null reply is reported with code 0 and empty response data; any other reply is
        // reported with code 1 and the parsed data.
        if (msg == null)
        {
            WorkCircleFunc.getIns().handleCircleRelationChangedRespone(0, new BaseResponseData(null));
        }
        else
        {
            BaseResponseData responseData = parseMessage(msg);
            WorkCircleFunc.getIns().handleCircleRelationChangedRespone(1, responseData);
        }
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // The network error code becomes the result code, with the failed message wrapped as
        // response data.
        WorkCircleFunc.getIns().handleCircleRelationChangedRespone(errorCode,
            new BaseResponseData(msg));
    }
    
    private BaseResponseData parseMessage(BaseMsg msg)
    {
        BaseResponseData baseData = new BaseResponseData(msg);
        // Maps the server error id through the MAA table; nothing is cached or stored here.
        baseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        baseData.setDesc(msg.errinfo());
        return baseData;
    }
    
    public ExecuteResult sendRequest()
    {
        return sendRequest(relation);
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_circle_relation";
    }
    
}
