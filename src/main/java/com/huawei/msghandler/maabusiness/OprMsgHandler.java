/*
 * Sends a message operation built by its Builder and handles replies only for withdraw (oprType
 * 0). The same Builder is used to build the request and, when the reply arrives, to supply the
 * affected message ids and operation type. A zero errid updates stored messages through
 * OnOprMsgImpl before broadcasting. Error 38 broadcasts timeout details, and other errors
 * broadcast the code and description. Every broadcast uses one action and carries an OprMsgData.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.data.OprMsgData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.OprMsg;
import com.huawei.ecs.mip.msg.OprMsgAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;
import com.huawei.service.OnOprMsg;
import com.huawei.service.OnOprMsgImpl;

import java.util.List;

/**
 * 消息操作委托者,处理撤回消息的响应
 * 
 */
public class OprMsgHandler extends EcsRequester
{
    /** 单人会话 */
    public static final int SINGLE = 1;
    
    /** 群组会话 */
    public static final int GROUP = 2;
    
    /**
     * Kept after sending so replies can report the same msgIdList that was sent.
     */
    private Builder builder;
    
    public OprMsgHandler(Builder builder)
    {
        this.builder = builder;
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        // 只处理撤回(操作类型0)的响应
        if (builder.oprType != 0)
        {
            return;
        }
        // Null and non-ack replies are dropped without any broadcast.
        if (!(response instanceof OprMsgAck))
        {
            return;
        }
        
        if (response.errid() == 0)
        {
            onWithdrawSuccess((OprMsgAck)response);
        }
        else
        {
            onWithdrawFail((OprMsgAck)response);
        }
    }
    
    private void onWithdrawFail(OprMsgAck response)
    {
        // 38：撤回超时
        if (38 == response.errid())
        {
            onWithdrawTimeout(response);
        }
        else
        {
            onWithdrawOtherFail(response);
        }
    }
    
    private void onWithdrawOtherFail(OprMsgAck response)
    {
        // No local message is changed on this path; receivers get the code and description only.
        OprMsgData data = new OprMsgData(response);
        data.setOprType(0);
        data.setEffectList(builder.msgIdList);
        data.setError(response.errid());
        data.setDesc(response.getDesc());
        Intent intent = new Intent(getAction());
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    private void onWithdrawTimeout(OprMsgAck msg)
    {
        OprMsgData data = new OprMsgData(msg);
        data.setEffectList(builder.msgIdList);
        data.setOprType(0);
        data.setDesc(msg.getDesc());
        // Unlike other failures, this adds the server's timeout info and hard-codes error 38.
        data.setTimeout(msg.getTimeoutInfo());
        data.setError(38);
        
        Intent intent = new Intent(getAction());
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    private void onWithdrawSuccess(OprMsgAck response)
    {
        // 1、更新数据库
        // 2、更新内存
        // 3、更新界面
        OnOprMsg instance = OnOprMsgImpl.getInstance();
        // Both calls get the builder's id list before the broadcast, so receivers see
        // already-updated data.
        instance.onOprMsgWithdraw(builder.msgIdList);
        instance.onOprMsgWithdrawDb(builder.msgIdList);
        OprMsgData data = new OprMsgData(response);
        data.setEffectList(builder.msgIdList);
        data.setOprType(0);
        Intent intent = new Intent(getAction());
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.action.opr.msg";
    }
    
    /**
     * oprType is not copied into the OprMsg by build; it only decides whether onResponse handles
     * the reply.
     */
    public static class Builder implements IBuilder
    {
        public String sender;
        
        public String oprUser;
        
        public String targetId;
        
        public String originName;
        
        public String groupName;
        
        /**
         * Sent as 0 unless the caller changes it.
         */
        public short lastMsgFlag = 0;
        
        /** 1：单聊，2：群聊 */
        public int msgType;
        
        public int oprType;
        
        public List<String> msgIdList;
        
        @Override
        public ArgMsg build()
        {
            OprMsg msg = new OprMsg();
            msg.setUser(oprUser);
            msg.setSender(sender);
            msg.setMessageType(msgType);
            msg.setTargetId(targetId);
            msg.setMsgIdList(msgIdList);
            msg.setLastMsgFlag(lastMsgFlag);
            msg.setOriginName(originName);
            msg.setGroupName(groupName);
            return msg;
        }
    }
}
