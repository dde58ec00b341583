package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.JoinMediaX;
import com.huawei.ecs.mip.msg.JoinMediaXAck;

/**
 * Asks the server to call the user into a conference and broadcasts the ack on the
 * conference_join action.
 */
public class JoinConferenceHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_JoinMediaX.value();
    }

    /**
     * @param sipNumber the number the conference calls
     * @param attendeeName the name shown for the user in the conference
     * @param sipNumberType the kind of that number
     * @param sipNumberPrefix the prefix dialled before the number
     * @param userType the kind of conference the user joins
     */
    public static ArgMsg getRequestData(String accountId, String conferenceId, String sipNumber,
            String attendeeName, short sipNumberType, String sipNumberPrefix, int userType) {
        JoinMediaX msg = new JoinMediaX();
        msg.setUser(accountId);
        msg.setConfid(conferenceId);
        msg.setCallNumber(sipNumber);
        msg.setDisplayName(attendeeName);
        // The number's kind travels in type, and the user's conference kind in confType.
        msg.setType(sipNumberType);
        // The prefix travels in the to field.
        msg.setTo(sipNumberPrefix);
        msg.setConfType(userType);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // No ack gives result 0 and no data; otherwise result 1 with the status from retval.
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            JoinMediaXAck ack = (JoinMediaXAck) msg;
            BaseResponseData resp = new BaseResponseData(msg);
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            resp.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.conference_join";
    }
}
