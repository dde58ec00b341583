/*
 * Sends a group setting change for one group and broadcasts the reply. The constructor fixes the
 * group id, type, setting kind (opType) and value, and buildRequest and onResponse both read those
 * same fields. opType 2 (pin) and 1 (do-not-disturb) choose the broadcast action. A zero errid
 * also pushes the change into ConstGroupManager.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.MarkGroup;
import com.huawei.ecs.mip.msg.MarkGroupAck;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 群组设置委托者,置顶讨论组，群免打扰设置
 */
public class MarkGroupRequester extends EcsRequester
{
    /**
     * Public and mutable; buildRequest and onResponse read whatever values these fields hold when
     * they run.
     */
    public String groupId;
    
    public int groupType;
    
    public short opType;// 1.群免打扰 2.群置顶
    
    public int opValue;// 1.开启 0.关闭
    
    public MarkGroupRequester(String groupId, int groupType, short opType, int opValue)
    {
        this.groupId = groupId;
        this.groupType = groupType;
        this.opType = opType;
        this.opValue = opValue;
    }
    
    @Override
    public String getAction()
    {
        // Any opType other than 1 or 2 gives an empty action string.
        if (opType == 2)
        {
            return "com.huawei.espace.service.fixGroup";
        }
        else if (opType == 1)
        {
            return "com.huawei.espace.service.receiveMsg";
        }
        return "";
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        // Null or non-ack replies are dropped without any broadcast.
        if (!(response instanceof MarkGroupAck))
        {
            return;
        }
        if (response.errid() == 0)
        {
            ConstGroup group = new ConstGroup();
            group.setGroupId(groupId);
            group.setGroupType(groupType);
            if (opType == 2)
            {
                group.setDiscussionFixed(opValue);
            }
            else if (opType == 1)
            {
                group.setRecvmsg(opValue + "");
            }
            // 更新内存数据
            ConstGroupManager.ins().modifyGroup(groupId, groupType, opType, opValue);
        }
        // Reached for both success and failure; the MAA retval is mapped to a response code for
        // receivers.
        MarkGroupAck ack = (MarkGroupAck)response;
        BaseResponseData data = new BaseResponseData(response);
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        data.setDesc(ack.getDesc());
        Intent intent = new Intent(getAction());
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    public ArgMsg buildRequest()
    {
        MarkGroup request = new MarkGroup();
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setOpType(opType);
        // Narrowed to short, so only values within the short range reach the server unchanged.
        request.setOpValue((short)opValue);
        request.setGroupID(groupId);
        request.setGroupType(groupType);
        // Besides the constructor fields, the request carries the current user and a fixed action
        // type.
        request.setActionType("MarkGroup");
        return request;
    }
    
    /**
     * 发送群组设置请求
     * 
     * @return ExecuteResult
     */
    public ExecuteResult markGroup()
    {
        // Builds a fresh message from the current field values on every call.
        return sendRequest(buildRequest());
    }
}
