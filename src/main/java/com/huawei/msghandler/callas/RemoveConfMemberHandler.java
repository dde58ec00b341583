/*
 * Builds the request that removes a member from a conference and broadcasts the server's verdict
 * locally. getRequestData fills a "DelConfUser" DelConferenceMember message. onResponse maps the
 * ack's return value through ResponseCodeHandler with the MAA server type and posts it with the
 * description under the action that getAction returns. RemoveConferenceMemberHandler reports the
 * same command code.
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
import com.huawei.ecs.mip.msg.DelConferenceMember;
import com.huawei.ecs.mip.msg.DelConferenceMemberAck;

public class RemoveConfMemberHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_RemoveConferenceMember.value();
    }
    
    public static ArgMsg getRequestData(String accout, String confID,
            String conferenceMember) {
        
        DelConferenceMember msg = new DelConferenceMember();
        msg.setActionType("DelConfUser");
        msg.setUser(accout);
        msg.setConfID(confID);
        msg.setNum(conferenceMember);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        final String ACTION_CTC_DEL_MEMBER = "com.huawei.espace.module.ctc.del_member";
        Intent intent = new Intent(ACTION_CTC_DEL_MEMBER);

        BaseResponseData resp = null;
        if (msg != null) {
            // Any non-null msg must be a DelConferenceMemberAck, since the cast is unchecked.
            DelConferenceMemberAck ack = (DelConferenceMemberAck) msg;
            resp = new BaseResponseData(msg);
            resp.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            resp.setDesc(ack.getDesc());
        }

        // resp is null only when msg was null, which listeners see as "result" 0 with no "data"
        // extra.
        if (resp != null) {
            intent.putExtra("data", resp);
            intent.putExtra("result", 1);
        } else {
            intent.putExtra("result", 0);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.del_member";
    }

}
