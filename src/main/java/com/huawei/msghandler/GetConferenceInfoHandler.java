/*
 * Parses a SIP conference-information notification into an ack object and broadcasts it. The body
 * is found first. Whether its tags are written literally inside CDATA or as escaped &lt;...&gt;
 * text decides which tag strings every lookup uses. The result code is read next, and the fields
 * are filled only when that code is zero.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.GetConferInfoMsgAck;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * Handles the SIP answer to a conference information query and broadcasts it on the
 * get_conf_info action.
 */
public class GetConferenceInfoHandler
{
    /**
     * The body holds one element a field, either inside CDATA or escaped.
     */
    public static void onSipNotify(final String content)
    {
        String body = StringUtil.findStringElement(content, "<body", "</body>");
        boolean cdata = body != null && body.contains("<![CDATA[");
        // With no body err stays 0, so the ack gets the status for code 0 even though no fields
        // are read.
        int err = body == null ? 0 : StringUtil.findIntElement(body, open("res", cdata), close("res", cdata), -1);

        GetConferInfoMsgAck ack = new GetConferInfoMsgAck(null);
        ack.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
        if (body != null && err == 0)
        {
            ack.setConfID(element(body, "id", cdata));
            ack.setConfState(element(body, "stat", cdata));
            ack.setConfPassword(element(body, "pwd", cdata));
            ack.setChairPassword(element(body, "chairpwd", cdata));
            ack.setChairUCAccount(element(body, "chair", cdata));
            ack.setSubject(element(body, "sbj", cdata));
            ack.setBgMusic(element(body, "bgmusic", cdata));
            ack.setRecord(element(body, "record", cdata));
            ack.setConfType(element(body, "type", cdata));
            ack.setMaxSize(element(body, "max", cdata));
            ack.setOnlineNum(element(body, "online", cdata));
            ack.setCreateTime(element(body, "createtime", cdata));
        }
        Intent intent = new Intent("com.huawei.espace.module.ctc.get_conf_info");
        // Result is 1 on every path, including a missing body or a nonzero code; receivers read
        // the outcome from the ack status instead.
        intent.putExtra("result", 1);
        intent.putExtra("data", ack);
        EspaceService.postBroadcast(intent);
    }

    private static String element(String body, String name, boolean cdata)
    {
        return StringUtil.findStringElement(body, open(name, cdata), close(name, cdata));
    }

    private static String open(String name, boolean cdata)
    {
        // For the name id, CDATA bodies are searched for <id> and escaped ones for &lt;id&gt;.
        return cdata ? "<" + name + ">" : "&lt;" + name + "&gt;";
    }

    private static String close(String name, boolean cdata)
    {
        return cdata ? "</" + name + ">" : "&lt;/" + name + "&gt;";
    }
}
