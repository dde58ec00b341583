/*
 * Builds a feedback message carrying a user and a body, and turns the server's FeedbackAck into a
 * BaseResponseData. That data is posted as a local broadcast with result 1. A reply of any other
 * type, or a null reply, is dropped without a broadcast.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.Feedback;
import com.huawei.ecs.mip.msg.FeedbackAck;
import com.huawei.msghandler.ecs.EcsRequester;

public class FeedbackRequester extends EcsRequester
{
    @Override
    public void onResponse(BaseMsg msg)
    {
        // Non-ack replies, null included, produce no broadcast at all. A listener waiting for this
        // action gets nothing in that case.
        if (msg instanceof FeedbackAck)
        {
            FeedbackAck feedbackAck = (FeedbackAck)msg;
            BaseResponseData feedbackResp = new BaseResponseData(feedbackAck);

            feedbackResp.setDesc(feedbackAck.getDesc());
            // The raw retval is mapped through the MAA response-code table. The broadcast still
            // says result 1, so callers read success from the status.
            feedbackResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    feedbackAck.getRetval()));

            Intent intent = new Intent(getAction());
            intent.putExtra("result", 1);
            intent.putExtra("data", feedbackResp);
            Dispatcher.postLocBroadcast(intent);
        }
    }

    public static ArgMsg buildRequest(final String user, final String body)
    {
        Feedback feedback = new Feedback();
        // The action type is set explicitly to "Feedback" alongside the user and body.
        feedback.setActionType("Feedback");
        feedback.setUser(user);
        feedback.setBody(body);

        return feedback;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.feedback";
    }
}
