/*
 * Turns a SIP notify about inviting an attendee into an app broadcast. onSipNotify cuts out the
 * body, reads res and id from either CDATA or entity-escaped markup, and wraps a status from the
 * SIP code mapping, plus the conference ID on success, in an AddMemberMsgAck. The ack is posted
 * through EspaceService with the add_member action. The class keeps no state between calls.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.AddMemberMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class AddMemberHandler
{
    public static void onSipNotify(String content)
    {
        //sipNotify消息body
        String msgBody = StringUtil.findStringElement(content, "<body", "</body>");
        // result starts at 0, so a content string with no extracted body goes down the success
        // branch with confID left as "".
        int result = 0;
        String confID = "";
        
        if (msgBody != null)
        {
            //判断XML解析的报文是否带有转义字符：<![CDATA[" +bodyXml + "]]>
            if (msgBody.contains("<![CDATA["))
            {
                result = StringUtil.findIntElement(msgBody, "<res>", "</res>", -1);
                confID = StringUtil.findStringElement(msgBody, "<id>", "</id>");
            }
            else
            {
                // Without a CDATA wrapper the inner XML arrives entity-escaped, so tags are
                // matched in their &lt; &gt; form.
                result = StringUtil.findIntElement(msgBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(msgBody, "&lt;id&gt;", "&lt;/id&gt;");
            }
        }
        
        //邀请参会方登录请求回应消息对象
        AddMemberMsgAck attMemberMsgAck = new AddMemberMsgAck(null);
        //构建广播返回信息
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.add_member");
        // The extra is 1 on both branches; success or failure is reported only through the ack's
        // status.
        intent.putExtra("result", 1);
        if (result == 0)
        {
            // The raw SIP res value goes through ResponseCodeHandler before it is stored, so
            // receivers see the mapped code, not the SIP number.
            attMemberMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            attMemberMsgAck.setConfID(confID);
            intent.putExtra("data", attMemberMsgAck);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_INVITE_ATTENDEE_RSP = success. result = " + attMemberMsgAck.toString())
                        .end();
            }
        }
        else
        {
            // The failure branch sets only the status, so the ack's conference ID stays unset.
            attMemberMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            intent.putExtra("data",attMemberMsgAck);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_INVITE_ATTENDEE_RSP = failed. errorCode = " + attMemberMsgAck.getStatus())
                        .end();
            }
        }
        
        // Runs on both paths, so every notify produces exactly one broadcast.
        EspaceService.postBroadcast(intent);   
    }
}
