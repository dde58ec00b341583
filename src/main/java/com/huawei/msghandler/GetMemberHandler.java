/*
 * Converts the SIP response to a conference-attendee query into a GetMemberMsgAck broadcast on the
 * get_member action. onSipNotify reads the result code and the comma-separated nums list from the
 * body. It also pulls the conference status, ID, total and number attributes by marker pairs. On
 * success it attaches them together with members built by parseMemberList, which splits the list
 * into entries and hands each one to parseMember.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.GetMemberMsgAck;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 
 * Handle get conf member list SIP response
 */
public class GetMemberHandler
{
	public static final String TAG = "GetMemberHandler";
	
	public static void onSipNotify(final String content)
	{
		String body = StringUtil.findStringElement(content, "<body", "</body>");
		
		int err = 0;
		String confMember = "";
		
		if (null != body)
		{
			if (body.contains("<![CDATA["))
			{
				err = StringUtil.findIntElement(body, "<res>", "</res>", -1);
				confMember = StringUtil.findStringElement(body, "<nums>", "</nums>");
			}
			else
			{
				err = StringUtil.findIntElement(body, "&lt;res&gt;", "&lt;/res&gt;", -1);
				confMember = StringUtil.findStringElement(body, "&lt;nums&gt;", "&lt;/nums&gt;");
			}
		}
		
		// These four attributes are read from the whole body, not from the branch chosen above.
		// The end markers expect the order stat, id, all, no; "no" ends at its closing quote.
		String status = StringUtil.findStringElement(body, "stat=\"", "\" id");
		String confId = StringUtil.findStringElement(body, "id=\"", "\" all");
		String confSum = StringUtil.findStringElement(body, "all=\"", "\" no");
		String confNum = StringUtil.findStringElement(body, "no=\"", "\"");
		
		
		
		// A missing nums element becomes an empty string, so the split in parseMemberList never
		// receives null.
		if (null == confMember)
		{
			confMember = "";
		}
		// The member list is built before err is checked, but only the success branch uses it.
		ArrayList<CtcMemberEntity> memberList = parseMemberList(confMember);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.module.ctc.get_member");
		intent.putExtra("result", 1);
		
		GetMemberMsgAck getMemberMsgAck = new GetMemberMsgAck(null);
		// Only the success branch attaches the ID, status, sum, number and users; a failure sends
		// just the mapped status.
		if (err == 0)
		{
			getMemberMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
			getMemberMsgAck.setConfID(confId);
			getMemberMsgAck.setConfStatus(status);
			getMemberMsgAck.setConfSum(confSum);
			getMemberMsgAck.setConfNum(confNum);
			getMemberMsgAck.setUsers(memberList);
			intent.putExtra("data", getMemberMsgAck);
			
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.beginDebug("eSpaceService")
						.p("onSipNotify(): E_REQ_QUERY_CONF_ATTENDEES_WITH_CONF_ID_RSP = success. result = "
						+ getMemberMsgAck.toString())
						.end();
			}
		}
		else
		{
			getMemberMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
			intent.putExtra("data", getMemberMsgAck);
			
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.beginDebug("eSpaceService")
						.p("onSipNotify(): E_REQ_QUERY_CONF_ATTENDEES_WITH_CONF_ID_RSP = failed. errorCode = "
						+ getMemberMsgAck.getStatus())
						.end();
			}
		}
		EspaceService.postBroadcast(intent);
	}


	/**
	 * Each comma-separated entry becomes exactly one CtcMemberEntity, in the same order. Empty
	 * input still produces one member whose number is an empty string.
	 */
	private static ArrayList<CtcMemberEntity> parseMemberList(String confMember)
	{	
		ArrayList<String> MemberList = new ArrayList<String>();
		// String.split drops trailing empty strings, so a list ending in a comma adds no blank
		// member. An empty list still yields one empty piece.
		String[] members = confMember.split(",");
		for (String  member : members)
		{	
			MemberList.add(member);
		}
		
		ArrayList<CtcMemberEntity> confMemberList = new ArrayList<CtcMemberEntity>();
		for (int i = 0; i < MemberList.size(); i++)
		{
			CtcMemberEntity ctcMemberEntity = parseMember(MemberList.get(i));
			confMemberList.add(ctcMemberEntity);
		}
		return confMemberList;
	}
	
	private static CtcMemberEntity parseMember(String confMember)
	{
		CtcMemberEntity ctcMemberEntity = new CtcMemberEntity();
		// The pipe is escaped because split takes a regular expression. For example, "1001|1|0|5"
		// gives number 1001, member status 1, speak right 0 and join time "5". Missing trailing
		// fields keep the entity's defaults, and any fields after the fourth are ignored.
		String[] memberInfo = confMember.split("\\|");
		if (memberInfo.length > 0)
		{
			ctcMemberEntity.setNumber(memberInfo[0]);
		}
		if (memberInfo.length > 1)
		{
			ctcMemberEntity.setMemberStatus(StringUtil.stringToInt(memberInfo[1]));
		}
		if (memberInfo.length > 2)
		{
			ctcMemberEntity.setSpkRight(StringUtil.stringToInt(memberInfo[2]));
		}
		if (memberInfo.length > 3)
		{
			ctcMemberEntity.setJoinTime(memberInfo[3]);
		}
		
		return ctcMemberEntity;
	}
}
