/*
 * Turns an attendee ejection response into a DelMemberMsgAck broadcast with action
 * com.huawei.espace.module.ctc.del_member. The res code and conference id are read from plain or
 * escaped tags, depending on a CDATA marker, while the attendee number and exit time are read from
 * quoted attributes. The intent always carries result 1; the ack's status tells success from
 * failure.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.DelMemberMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class DelMemberHandler
{
    public static void onSipNotify(final String param)
    {
        // With no body, result stays 0, so the response is taken as a success.
        int result = 0;
        String confID = "";
        String body = StringUtil.findStringElement(param, "<body",
                "</body>");
        if (body != null)
        {
            // res gets the -1 default when absent, which leads to the failure branch.
            if (body.contains("<![CDATA["))
            {
                result = StringUtil.findIntElement(body, "<res>",
                        "</res>", -1);
                confID = StringUtil.findStringElement(body, "<id>",
                        "</id>");
            }
            else
            {
                result = StringUtil.findIntElement(body, "&lt;res&gt;",
                        "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(body, "&lt;id&gt;",
                        "&lt;/id&gt;");
            }
        }
        /** 参会者编号 */
        String num = StringUtil.findStringElement(body, "num=\"",
                "\"  exittime");
        /** 参会者退会时间 */
        String exitime = StringUtil.findStringElement(body, "exittime=\"",
                "\"");
        // The attendee number is read up to two spaces before exittime, which must match exactly;
        // the exit time ends at its closing quote in either form.
        DelMemberMsgAck msgResp = new DelMemberMsgAck(null);
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.del_member");
        intent.putExtra("result", 1);
        
        // Only res 0 fills the conference id, attendee number and exit time; a failure sets only
        // the status from the SIP code table.
        if (result == 0)
        {
            msgResp.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.SIP, result));
            msgResp.setConfID(confID);
            msgResp.setAttendeeNum(num);
            msgResp.setAttendeeExitTime(exitime);
            intent.putExtra("data", msgResp);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                    .p("onSipNotify(): E_REQ_EJECT_ATTENDEE_RSP = success. result = "
                        + msgResp.toString())
                    .end();
            }
        }
        else
        {
            msgResp.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.SIP, result));
            intent.putExtra("data", msgResp);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                    .p("onSipNotify(): E_REQ_EJECT_ATTENDEE_RSP = failed. errorCode = "
                        + msgResp.getStatus())
                    .end();
            }
        }
        // Posted on both branches.
        EspaceService.postBroadcast(intent);
    }
}
