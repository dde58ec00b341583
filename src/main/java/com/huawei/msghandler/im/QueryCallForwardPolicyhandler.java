/*
 * Builds the call-forward policy query for a user and policy type and broadcasts the parsed reply.
 * parseMessage turns the ack into a CallForwardInfo whose status and description always come from
 * the server, with policies added only on success.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CallForwardInfo;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicy;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicyAck;

import java.util.Collection;

/**
 * 查询呼叫转移策略
 */
public class QueryCallForwardPolicyhandler extends IpMessageHandler {

    @Override
    public String getAction() {
        return "com.huawei.espace.service.querycallforwardpolicy";
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_GetForwardNumber.value();
    }

    public static ArgMsg getRequestData(String user, short type) {
        QueryCallforwardPolicy policy = new QueryCallforwardPolicy();
        policy.setUser(user);
        policy.setType(type);
        return policy;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent in = new Intent();
        in.setAction("com.huawei.espace.service.querycallforwardpolicy");
        // Result 0 marks a missing reply; result 1 comes with parsed data even when the server
        // reported an error.
        if (msg == null) {
            in.putExtra("result", 0);
        } else {
            in.putExtra("data", parseMessage(msg));
            in.putExtra("result", 1);
        }
        Dispatcher.postLocBroadcast(in);
    }

    public CallForwardInfo parseMessage(BaseMsg msg) {
        CallForwardInfo callForwardInfo = new CallForwardInfo(msg);
        QueryCallforwardPolicyAck ack = (QueryCallforwardPolicyAck) msg;
        // The raw return value is mapped through the MAA table, so a nonzero value yields an error
        // status instead of being discarded.
        short result = ack.getRetval();
        callForwardInfo.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, result));
        callForwardInfo.setDesc(ack.getDesc());
        // Policies are copied only when the return value is 0; a null collection leaves the info
        // with no policies added.
        if (result == 0) {
            Collection<QueryCallforwardPolicyAck.Policy> policys = ack.getPolicys();
            if (policys != null) {
                for (QueryCallforwardPolicyAck.Policy p : policys) {
                    callForwardInfo.addPolicy(p);
                }
            }
        }
        return callForwardInfo;
    }
}
