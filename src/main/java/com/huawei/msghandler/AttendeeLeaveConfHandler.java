/*
 * Turns a SIP notify about an attendee leaving a conference into a member-status broadcast.
 * onSipNotify reads res and id from CDATA or entity-escaped body markup, then the num, right and
 * exittime attributes. It fills a single CtcMemberEntity, with status 2 on success or -3 on
 * failure, and posts it in a list under the same upate_memberstatus action the join handler uses,
 * so receivers tell the two apart by status.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 参会方离会通知 角色类型为role的参会方离会
 * 
 */
public class AttendeeLeaveConfHandler
{

    public static final String TAG = "AttendeeLeaveConfHandler";

    public static void onSipNotify(String content)
    {
        // sipNotify消息body
        String msgBody = StringUtil.findStringElement(content, "<body", "</body>");
        // Defaults to 0, so a missing body still reaches the success branch, with confID "".
        int result = 0;
        String confID = "";

        if (msgBody != null)
        {
            // 判断XML解析的报文是否带有转义字符：<![CDATA[" +bodyXml + "]]>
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

        // Assumes attribute order num, right, exittime; the exittime value ends at its closing
        // quote in either form.
        String attendeeNum = StringUtil.findStringElement(msgBody, "num=\"", "\" right");
        int attendeeRight = StringUtil.findIntElement(msgBody, "right=\"", "\" exittime", -1);
        // For a body containing num="123" right="0" exittime="t2", the three lookups give "123", 0
        // and "t2".
        String attendeeExitTime = StringUtil.findStringElement(msgBody, "exittime=\"", "\"");

        // 构建广播返回信息
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.upate_memberstatus");
        // Always 1; the outcome is carried by the member status, 2 or -3.
        intent.putExtra("result", 1);
        CtcMemberEntity memberEntity = new CtcMemberEntity();
        ArrayList<CtcMemberEntity> memberList = new ArrayList<CtcMemberEntity>();
        if (result == 0)
        {
            // Status 2 marks a leave; it fills the leave time where the join handler fills the
            // join time and size.
            memberEntity.setMemberStatus(2);
            memberEntity.setConfId(confID);
            memberEntity.setNumber(attendeeNum);
            memberEntity.setSpkRight(attendeeRight);
            memberEntity.setLeaveTime(attendeeExitTime);
            memberList.add(memberEntity);
            intent.putExtra("data", memberList);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_ATTENDEE_LEAVE_CONF_NTF = success. result = " + memberEntity.toString()+",param:"+content)
                        .end();
            }
        }
        else
        {
            // On failure only the status is set; the other entity fields stay unset.
            memberEntity.setMemberStatus(-3);
            memberList.add(memberEntity);
            intent.putExtra("data", memberList);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_ATTENDEE_JOIN_CONF_NTF = failed. errorCode = " + memberEntity.getMemberStatus()+",param:"+content
                                )
                        .end();
            }
        }

        // Exactly one broadcast per notify, whichever branch ran.
        EspaceService.postBroadcast(intent);
    }
}
