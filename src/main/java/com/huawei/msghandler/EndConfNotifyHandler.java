/*
 * Turns an end-of-conference SIP notification into a broadcast Intent that carries an
 * EndConfNotify. onSipNotify takes the body element and reads the result code, conference ID and
 * end time from it. It reads literal tags when the body contains a CDATA marker, and
 * entity-escaped tags otherwise. It then fills the notify object and hands the Intent to
 * EspaceService.postBroadcast.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.EndConfNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * 
 * Handle E_END_CONF_NTF 
 */
public class EndConfNotifyHandler 
{
	public static final String TAG = "EndConfNotifyHandler";
	
	public static void onSipNotify(final String content)
	{
		String body = StringUtil.findStringElement(content, "<body", "</body>");
		// Because err starts at 0, a content string with no body takes the success branch, with an
		// empty conference ID and end time.
		int err = 0;
		String confId = "";
		String confEndTime = "";
		if (null != body)
		{
			if (body.contains("<![CDATA["))
			{
				err = StringUtil.findIntElement(body, "<res>", "</res>", -1);
				confId = StringUtil.findStringElement(body, "<id>", "</id>");
				confEndTime = StringUtil.findStringElement(body, "<endtime>", "</endtime>");
			}
			else
			{
				err = StringUtil.findIntElement(body, "&lt;res&gt;", "&lt;/res&gt;", -1);
				confId = StringUtil.findStringElement(body, "&lt;id&gt;", "&lt;/id&gt;");
				confEndTime = StringUtil.findStringElement(body, "&lt;endtime&gt;", "&lt;/endtime&gt;");
			}
		}
		EndConfNotify notifyMsg = new EndConfNotify(null);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.module.ctc.conference_end_ntf");
		// The "result" extra is 1 in both outcomes, so receivers must read the outcome from the
		// status inside the "data" extra.
		intent.putExtra("result", 1);
		// On success the ID and end time are attached; on failure only the status mapped from err
		// is sent.
		if (err == 0)
		{
			notifyMsg.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP , err));
			notifyMsg.setConfID(confId);
			notifyMsg.setConfEndTime(confEndTime);
			intent.putExtra("data", notifyMsg);
			
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.beginDebug("eSpaceService")
						.p("onSipNotify(): E_END_CONF_NTF = success. result = " + notifyMsg.toString())
						.end();
			}
		}
		else
		{
			notifyMsg.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
			intent.putExtra("data", notifyMsg);
			
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.beginDebug("eSpaceService")
						.p("onSipNotify(): E_END_CONF_NTF = failed. errorCode = " + notifyMsg.getStatus())
						.end();
			}
		}
		EspaceService.postBroadcast(intent);
	}
}
