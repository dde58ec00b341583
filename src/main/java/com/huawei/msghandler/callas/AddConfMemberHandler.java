/*
 * Builds the request that adds numbers to a conference and turns the server's answer into a local
 * broadcast. getRequestData fills the message from the user, the conference id and the number
 * list. onResponse maps the return value to a response code and logs each member number when that
 * value is nonzero. It then posts the intent on the action that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CtcMemberEntity;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AddConferenceMember;
import com.huawei.ecs.mip.msg.AddConferenceMemberAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.Collection;
import java.util.List;

/**
 * Invites members into a running conference and broadcasts the ack on the add_member action.
 */
public class AddConfMemberHandler extends EcsRequester {

    /**
     * May be null; onResponse then skips the failure log.
     */
    private Collection<? extends CtcMemberEntity> members;

    /**
     * @param members the members the request invites; named in the log when the server refuses
     */
    public AddConfMemberHandler(Collection<? extends CtcMemberEntity> members) {
        this.members = members;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_AddConferenceMember.value();
    }

    public static ArgMsg getRequestData(String user, String confId, List<AddConferenceMember.Num> nums) {
        AddConferenceMember msg = new AddConferenceMember();
        msg.setUser(user);
        msg.setConfID(confId);
        msg.setList(nums);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // A null message puts result 0 with no data; a received ack puts result 1 and the
        // response, whatever its return value.
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            AddConferenceMemberAck ack = (AddConferenceMemberAck) msg;
            BaseResponseData resp = new BaseResponseData(msg);
            // The raw return value is converted through ResponseCodeHandler for the MAA server
            // type before receivers see it.
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            resp.setDesc(ack.getDesc());
            if (ack.getRetval() != 0 && members != null) {
                for (CtcMemberEntity member : members) {
                    Logger.warn("eSpaceService", "not added#" + member.getNumber());
                }
            }
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.add_member";
    }
}
