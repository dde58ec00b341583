/*
 * Forwards a voice-mail message and reports the outcome as a local broadcast. getRequestData packs
 * the user, the target, the message ID, the mailbox number and the password into a
 * ForwardVoiceMail message. cmdID ties this handler to the CC_ForwardVoiceMail command code.
 * onResponse always broadcasts: result 1 with a BaseResponseData when the reply is a
 * ForwardVoiceMailAck, otherwise result 0 and no data extra.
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
import com.huawei.ecs.mip.msg.ForwardVoiceMail;
import com.huawei.ecs.mip.msg.ForwardVoiceMailAck;

public class ForwardVoiceMailHandler extends IpMessageHandler
{
    @Override
    public int cmdID()
    {
        return CmdCode.CC_ForwardVoiceMail.value();
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent(getAction());
        // Anything other than the expected ack, null included, is reported as result 0 with no
        // data extra. Receivers must check the result before reading data.
        if (msg instanceof ForwardVoiceMailAck)
        {
            ForwardVoiceMailAck forwardVoiceMailAck = (ForwardVoiceMailAck)msg;

            BaseResponseData forwardVoiceMailResp = new BaseResponseData(msg);
            // The retval is mapped through the MAA table, and the description is copied as it
            // comes.
            forwardVoiceMailResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    forwardVoiceMailAck.getRetval()));
            forwardVoiceMailResp.setDesc(forwardVoiceMailAck.getDesc());

            intent.putExtra("result", 1);
            intent.putExtra("data", forwardVoiceMailResp);

        }
        else
        {
            intent.putExtra("result", 0);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Each argument is copied into the request unchanged; none is checked for null or emptiness.
     */
    public static ArgMsg getRequestData(String user, String to, String messageID, String mailBoxNum,
            String password)
    {
        ForwardVoiceMail forwardVoiceMail = new ForwardVoiceMail();
        forwardVoiceMail.setUser(user);
        forwardVoiceMail.setTo(to);
        forwardVoiceMail.setMessageID(messageID);
        forwardVoiceMail.setMailBoxNum(mailBoxNum);
        forwardVoiceMail.setPassword(password);

        return forwardVoiceMail;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.forwardVoiceMail";
    }

}
