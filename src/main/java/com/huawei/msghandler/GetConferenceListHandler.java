/*
 * Turns the SIP response to a conference-list query into a QueryConfListMsgAck broadcast on the
 * get_conflist action. onSipNotify reads the result code, the total and the conf-MESSAGE block
 * from the body, using literal or escaped tags. parseConfListXml then cuts that block into
 * conference IDs. The list and the total reach the broadcast only when the result code is 0.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.QueryConfListMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 
 * Handle get conf list SIP response
 */
public class GetConferenceListHandler 
{
	public static final String TAG = "GetConferenceListHandler";
	
	public static void onSipNotify(final String content)
	{
		String body = StringUtil.findStringElement(content, "<body", "</body>");
		
		int err = 0;
		String confMsg = "";
		int total = 0;
				
		if (null != body)
		{
			if (body.contains("<![CDATA["))
			{
				err = StringUtil.findIntElement(body, "<res>", "</res>", -1);
				total = StringUtil.findIntElement(body, "<total>","</total>", -1);
				confMsg = StringUtil.findStringElement(body, "<conf-MESSAGE>", "</conf-MESSAGE>");
			}
			else
			{
				err = StringUtil.findIntElement(body, "&lt;res&gt;", "&lt;/res&gt;", -1);
				total = StringUtil.findIntElement(body, "&lt;total&gt;", "&lt;/total&gt;", -1);
				confMsg = StringUtil.findStringElement(body, "&lt;conf-MESSAGE&gt;", "&lt;/conf-MESSAGE&gt;");
			}
		}
		// The null check guards against a missing conf-MESSAGE element so that split is never
		// called on null. An empty message still splits into one empty piece, so the list ends up
		// with one entry rather than none.
		ArrayList<String> confList = parseConfListXml(null == confMsg ? "" : confMsg);
		
		QueryConfListMsgAck queryConfListMsgAck = new QueryConfListMsgAck(null);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.module.ctc.get_conflist");
		intent.putExtra("result", 1);
		// On failure the parsed list and total are dropped, and only the mapped status is sent.
		if (err == 0)
		{
			queryConfListMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
			queryConfListMsgAck.setConfList(confList);
			queryConfListMsgAck.setTotal(total);
			intent.putExtra("data", queryConfListMsgAck);
			
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.beginDebug("eSpaceService")
						.p("onSipNotify(): E_REQ_QUERY_CONF_LIST_RSP = success. result = " + queryConfListMsgAck.toString())
						.end();
			}
		}
		else
		{
			queryConfListMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
			intent.putExtra("data", queryConfListMsgAck);
			
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.beginDebug("eSpaceService")
						.p("onSipNotify(): E_REQ_QUERY_CONF_LIST_RSP = failed. errorCode = " + err)
						.end();
			}
		}
		EspaceService.postBroadcast(intent);
	}

	private static ArrayList<String> parseConfListXml(String confList)
	{
		ArrayList<String> confArrayList = new ArrayList<String>();
		
		// Splitting at each "><" boundary leaves one piece per element. For example, <c
		// id="12"/><c id="34"/> becomes <c id="12"/ and c id="34"/>, which yield 12 and 34.
		String[] conferences = confList.split("><");
		for (int i = 0; i < conferences.length; i++)
		{
			// The ID is the text between id=" and the next quote in that piece.
			String confID = StringUtil.findStringElement (conferences[i], "id=\"", "\"");
			
			// The result is added without a check, so the list always holds exactly one entry per
			// split piece.
			confArrayList.add(confID);
		}
		
		return confArrayList;
	}
}
