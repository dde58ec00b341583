/*
 * Handles a SIP NOTIFY that reports the outcome of changing a conference attendee's speaking
 * right. It pulls the result code, conference id, attendee number and right value out of the body
 * text, fills an ack object, and broadcasts it under the modify_talkmode action. The intent always
 * carries result 1; success or failure is carried by the ack status instead.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.ModifySpkRightMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * 修改发言权限API实现类
 * 
 */
public class ModifySpkRightHandler
{

    /**
     * <br>
     * 功能简述: 收到修改发言权限通知 <br>
     * 
     * @param body NOTIFY消息内容
     */
    public static void onSipNotify(String body)
    {
        String msgBody = StringUtil.findStringElement(body, "<body", "</body>");
        int result = 0;
        String confID = "";
        // When no body element is found, result keeps its initial 0 and confID stays empty, so the
        // success branch runs.
        if (null != msgBody)
        {
            // Inside CDATA the inner tags appear literally; otherwise they are matched in
            // entity-escaped form such as &lt;res&gt;. A missing res element defaults to -1, which
            // takes the failure branch.
            if (msgBody.contains("<![CDATA["))
            {
                result = StringUtil.findIntElement(msgBody, "<res>", "</res>", -1);
                confID = StringUtil.findStringElement(msgBody, "<id>", "</id>");
            }
            else
            {
                result = StringUtil.findIntElement(msgBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(msgBody, "&lt;id&gt;", "&lt;/id&gt;");
            }
        }
        String attendeeNum = StringUtil.findStringElement(msgBody, "num=\"", "\" right");
        // The value ends at its closing quote, in the raw (CDATA) and the escaped form alike.
        String spkRight = StringUtil.findStringElement(msgBody, "right=\"", "\"");
        ModifySpkRightMsgAck ack = new ModifySpkRightMsgAck(null);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.modify_talkmode");
        intent.putExtra("result", 1);
        // Only a result of 0 copies the conference id, speaking right and attendee number into the
        // ack; the failure path sets just the mapped status.
        if (result == 0)
        {
            ack.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            ack.setConfID(confID);
            ack.setSpkRight(spkRight);
            ack.setAttendeeNum(attendeeNum);
            intent.putExtra("data", ack);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_MODIFY_SPK_RIGHT_RSP = success. result = " + ack.toString()).end();
            }
        }
        else
        {
            ack.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            intent.putExtra("data", ack);
            // The failure is logged without the debug-level check that guards the success log.
            Logger.beginDebug("eSpaceService")
                    .p("onSipNotify(): E_REQ_MODIFY_SPK_RIGHT_RSP = failed. errorCode = " + ack.getStatus()).end();
        }
        EspaceService.postBroadcast(intent);
    }

}
