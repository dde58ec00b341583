/*
 * Asks whether a member number can be reached over VoIP and broadcasts the reply. getRequestData
 * fills a VoipQuery with the account, pstnTemplate as its code, and the number. onResponse passes
 * the whole reply to the VoipReachableQueryResp constructor and does no response-code mapping of
 * its own.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.VoipReachableQueryResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.VoipQuery;

/**
 * <br>
 * Handle VoipQuery Cmd <br>
 */
public class VoipReachableQueryHander extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_VoipQuery.value();
    }

    public static ArgMsg getRequestData(String account, String pstnTemplate,
            String number) {
        VoipQuery msg = new VoipQuery();
        msg.setUser(account);
        msg.setCode(pstnTemplate);
        msg.setMemberNumber(number);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent("com.huawei.espace.service.voip_reachable_query");
        if (msg != null) {
            intent.putExtra("result", 1);
            VoipReachableQueryResp response = new VoipReachableQueryResp(msg);
            intent.putExtra("data", response);
        } else {
            // A null reply gives "result" 0 with no "data" extra.
            intent.putExtra("result", 0);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.voip_reachable_query";
    }

}
