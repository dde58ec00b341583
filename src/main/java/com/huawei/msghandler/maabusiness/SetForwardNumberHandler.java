/*
 * Builds a SetCallforwardPolicy request from a CallForwardInfo and reports the server's answer.
 * onResponse turns the SetCallforwardPolicyAck into a SetForwardNumberResp and posts it as a local
 * broadcast; a null message gives result 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.SetForwardNumberResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetCallforwardPolicy;
import com.huawei.ecs.mip.msg.SetCallforwardPolicyAck;

import java.util.ArrayList;

public class SetForwardNumberHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_SetForwardNumber.value();
    }

    /**
     * A null policy gives a request with only action type, user and an empty policy list, and no
     * type. Otherwise each numbered entry becomes one Policy holding status, forward number and
     * enable flag.
     */
    public static ArgMsg getRequestData(String account, CallForwardInfo callForwardPolicy) {
        SetCallforwardPolicy setCallforwardPolicy = new SetCallforwardPolicy();
        setCallforwardPolicy.setActionType("SetCallforwardPolicy");
        setCallforwardPolicy.setUser(account);
        ArrayList<SetCallforwardPolicy.Policy> policys = new ArrayList<SetCallforwardPolicy.Policy>();
        setCallforwardPolicy.setPolicys(policys);

        if (callForwardPolicy != null) {
            setCallforwardPolicy.setType(callForwardPolicy.getType());
        }

        if (callForwardPolicy != null && callForwardPolicy.getNumberList() != null) {
            for (CallForwardInfo.Policy serverActionPolicy : callForwardPolicy.getNumberList()) {
                SetCallforwardPolicy.Policy policy = new SetCallforwardPolicy.Policy();
                policy.setStatus(serverActionPolicy.getStatus());
                policy.setForwardDn(serverActionPolicy.getNumber());
                // The enable flag goes on the wire as a short, 1 for enabled and 0 for disabled.
                policy.setEnable((short) (serverActionPolicy.isEnable() ? 1 : 0));
                policys.add(policy);
            }
        }
        return setCallforwardPolicy;
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        // parserMessage returns null only for a null message, which is how result 0 is chosen
        // below.
        SetForwardNumberResp responseData = parserMessage(baseMsg);

        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.setcallforwardpolicy");
        if (null == responseData) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", responseData);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Casts without checking, so a non-null message must be a SetCallforwardPolicyAck. Results and
     * description are copied, and the status is mapped from the return value.
     */
    private static SetForwardNumberResp parserMessage(BaseMsg baseMsg) {
        SetForwardNumberResp responseData;
        if (baseMsg != null) {
            responseData = new SetForwardNumberResp(baseMsg);
            SetCallforwardPolicyAck ack = (SetCallforwardPolicyAck) baseMsg;
            responseData.setResults(ack.getResults());
            responseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    ack.getRetval()));
            responseData.setDesc(ack.getDesc());
        } else {
            responseData = null;
        }

        return responseData;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.setcallforwardpolicy";
    }
}
