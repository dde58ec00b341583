/*
 * getRequestData is static and only fills a DelVoiceMail with the caller's values; the handler
 * instance serves the command that cmdID returns and turns its answer into one broadcast. A null
 * answer gives result 0 with no data; any other answer gives result 1 with a BaseResponseData
 * whose status is the server's retval mapped for the MAA server and whose description is the
 * server's text.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelVoiceMail;
import com.huawei.ecs.mip.msg.DelVoiceMailAck;

import java.util.List;

/**
 * Deletes messages from the voice mailbox and broadcasts the ack on the deletVoiceMail action.
 */
public class DelVoiceMailhandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_DelVoiceMail.value();
    }

    /**
     * @param isProMail whether the messages belong to the professional mailbox
     */
    public static ArgMsg getRequestData(String user, String mailBoxNum, String password, List<String> msgIds,
            boolean isProMail) {
        DelVoiceMail request = new DelVoiceMail();
        request.setUser(user);
        request.setMailBoxNum(mailBoxNum);
        request.setPassword(password);
        request.setMsgIdList(msgIds);
        // The flag travels as a short: true becomes 1, false 0.
        request.setProMail((short) (isProMail ? 1 : 0));
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            // A non-null answer must be a DelVoiceMailAck; the cast fails for any other message.
            DelVoiceMailAck ack = (DelVoiceMailAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            // Result 1 only says an ack came back; whether the messages were deleted is in the
            // status of data.
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.deletVoiceMail";
    }
}
