/*
 * Turns a SIP notify about an attendee joining a conference into a member-status broadcast.
 * onSipNotify reads res, id and size from CDATA or entity-escaped body markup, then the num, right
 * and jointime attributes. It fills a single CtcMemberEntity, with status 1 on success or -1 on
 * failure, and posts it in a list under the upate_memberstatus action, the same action the leave
 * handler uses.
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
 * 非独立会议role类型参会方入会通知：
 * 
 */
public class AttendeeJoinConfHandler
{
    
    public static final String TAG = "AttendeeJoinConfHandler";
    
    public static void onSipNotify(String content)
    {
        //sipNotify消息body
        String msgBody = StringUtil.findStringElement(content, "<body", "</body>");
        // Defaults to 0, so with no body the success branch still runs, with confID "" and size 0.
        int result = 0;
        String confID = "";
        int size = 0;
        
        if (msgBody != null)
        {
            //判断XML解析的报文是否带有转义字符：<![CDATA[" +bodyXml + "]]>
            if (msgBody.contains("<![CDATA["))
            {
                result = StringUtil.findIntElement(msgBody, "<res>", "</res>", -1);
                confID = StringUtil.findStringElement(msgBody, "<id>", "</id>");
                // Only this handler reads size; the leave handler takes no size field.
                size = StringUtil.findIntElement(msgBody, "<size>", "</size>", -1);
            }
            else
            {
                result = StringUtil.findIntElement(msgBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(msgBody, "&lt;id&gt;", "&lt;/id&gt;");
                size = StringUtil.findIntElement(msgBody, "&lt;size&gt;", "&lt;/size&gt;", -1);
            }
        }
        // These lookups run even when msgBody is null and assume attribute order num, right,
        // jointime; the jointime value ends at its closing quote in either form.
        String attendeeNum = StringUtil.findStringElement(msgBody, "num=\"", "\" right");
        int attendeeRight = StringUtil.findIntElement(msgBody, "right=\"", "\" jointime", -1);
        // For a body containing num="123" right="1" jointime="t1", the three lookups give "123", 1
        // and "t1".
        String attendeeJoinTime = StringUtil.findStringElement(msgBody, "jointime=\"", "\"");
        
        //构建广播返回信息
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.upate_memberstatus");
        // Always 1; receivers tell success from failure by the entity's member status, 1 or -1.
        intent.putExtra("result", 1);
        CtcMemberEntity memberEntity = new CtcMemberEntity();
        ArrayList<CtcMemberEntity> memberList = new ArrayList<CtcMemberEntity>();
        if (result == 0)
        {
            // Status 1 marks a join; the leave handler sends 2, and its failure path sends -3
            // where this one sends -1.
            memberEntity.setMemberStatus(1);
            memberEntity.setConfId(confID);
            memberEntity.setSize(size);
            memberEntity.setNumber(attendeeNum);
            memberEntity.setSpkRight(attendeeRight);
            memberEntity.setJoinTime(attendeeJoinTime);
            // The list always holds exactly one entity, in both branches.
            memberList.add(memberEntity);
            intent.putExtra("data", memberList);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                // Logs the whole raw notify content alongside the entity.
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_ATTENDEE_JOIN_CONF_NTF = success. result = " + memberEntity.toString()+",param:"+content)
                        .end();
            }
        }
        else
        {
            // On failure only the status is set; conference ID, number, right and time are left
            // unset.
            memberEntity.setMemberStatus(-1);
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
        
        EspaceService.postBroadcast(intent);
    }
}
