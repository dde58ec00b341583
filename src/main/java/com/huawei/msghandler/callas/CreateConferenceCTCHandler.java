package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.entity.CreateConferenceMsgAck;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CreateConference;
import com.huawei.ecs.mip.msg.CreateConferenceAck;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * Creates a conference with its first members and broadcasts the ack (the new conference's id
 * and codes) on the create_conference action; also takes the same answer when it comes as SIP.
 */
public class CreateConferenceCTCHandler extends IpMessageHandler {

    /**
     * Shared by the MAA ack and the SIP answer, so receivers get both on one action.
     */
    private static final String ACTION = "com.huawei.espace.module.ctc.create_conference";

    @Override
    public int cmdID() {
        return CmdCode.CC_CreateConferenceCTC.value();
    }

    /**
     * @param startTime when the conference starts, in seconds
     * @param participantLimit how many members it takes at most
     * @param watchingStatus whether members may watch the member list
     * @param location where the conference is held
     * @param bookOnline whether it is booked for later rather than held at once
     */
    public static ArgMsg getRequestData(String user, String subject, int startTime, String password,
            int participantLimit, int watchingStatus, int location, boolean bookOnline,
            List<CreateConference.Num> attendees) {
        CreateConference msg = new CreateConference();
        msg.setUser(user);
        msg.setSubject(subject);
        msg.setStartTime(startTime);
        msg.setPassword(password);
        msg.setMaxNum(participantLimit);
        msg.setWatchingStatus(watchingStatus);
        msg.setLocation(location);
        msg.setBookOnline(bookOnline);
        msg.setList(attendees);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(ACTION);
        // No ack gives result 0 and no data.
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            CreateConferenceAck ack = (CreateConferenceAck) msg;
            CreateConferenceMsgAck resp = new CreateConferenceMsgAck(msg);
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            resp.setDesc(ack.getDesc());
            // The id and codes are copied whatever the retval; receivers check the status first.
            resp.setConfId(ack.getConfID());
            resp.setConfType(ack.getConfType());
            resp.setAccessCode(ack.getAccessCode());
            resp.setPassCode(ack.getPassCode());
            resp.setHostPassCode(ack.getHostPassCode());
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * The SIP answer holds the result and the conference id, inside CDATA or escaped.
     */
    public static void onSipNotify(String content) {
        // A missing body gives err 0 and no id; any res other than 0 also leaves the id unset.
        String body = StringUtil.findStringElement(content, "<body", "</body>");
        boolean cdata = body != null && body.contains("<![CDATA[");
        // For example, "<res>" inside CDATA and "&lt;res&gt;" otherwise.
        String lt = cdata ? "<" : "&lt;";
        String gt = cdata ? ">" : "&gt;";
        int err = body == null ? 0 : StringUtil.findIntElement(body, lt + "res" + gt, lt + "/res" + gt, -1);
        // Built with no message, since the answer came as SIP text rather than an ack.
        CreateConferenceMsgAck resp = new CreateConferenceMsgAck(null);
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
        if (body != null && err == 0) {
            resp.setConfId(StringUtil.findStringElement(body, lt + "id" + gt, lt + "/id" + gt));
        }
        Intent intent = new Intent(ACTION);
        // Always result 1 here, even without a body; the status tells whether it succeeded.
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return ACTION;
    }
}
