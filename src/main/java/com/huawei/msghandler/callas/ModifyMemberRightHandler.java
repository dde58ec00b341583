/*
 * Builds the request that changes a conference member's talk-mode right and turns the server's
 * acknowledgement into a local broadcast. getRequestData fills a ModifyMemberRight message for the
 * caller to send. When the ack arrives, onResponse maps its return value through
 * ResponseCodeHandler with the MAA server type. It then posts the result under the same action
 * string that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ModifyMemberRight;
import com.huawei.ecs.mip.msg.ModifyMemberRightAck;

public class ModifyMemberRightHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_ModifyMemberRight.value();
    }
    
    public static ArgMsg getRequestData(String accout, String confID,
            String conferenceMember, short auth, boolean isAll) {
        ModifyMemberRight msg = new ModifyMemberRight();
        // The action type is fixed; only the user, member number, right value, conference ID and
        // the all-members flag come from the caller.
        msg.setActionType("MdfyTalkMode");
        msg.setUser(accout);
        msg.setNum(conferenceMember);
        msg.setAuth(auth);
        msg.setConfID(confID);
        msg.setAll(isAll);
        
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        final String ACTION_CTC_MODIFY_TALKMODE = "com.huawei.espace.module.ctc.modify_talkmode";
        Intent intent = new Intent(ACTION_CTC_MODIFY_TALKMODE);
        BaseResponseData resp = null;
        if (msg != null) {
            // Any non-null msg must be a ModifyMemberRightAck, because it is cast without a type
            // check.
            ModifyMemberRightAck ack = (ModifyMemberRightAck) msg;
            resp = new BaseResponseData(msg);
            resp.setDesc(ack.getDesc());
            resp.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        }
        // Listeners get "result" 1 with a "data" payload for a parsed ack, and "result" 0 with no
        // payload when msg was null.
        if (resp != null) {
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        } else {
            intent.putExtra("result", 0);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.modify_talkmode";
    }
}
