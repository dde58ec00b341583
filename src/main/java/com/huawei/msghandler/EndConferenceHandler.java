/*
 * Parses the SIP reply to a stop-conference request and broadcasts an EndConferenceMsgAck on the
 * stop_conference action. The body is read the same way as for the end notification: literal tags
 * when a CDATA marker is present, escaped tags otherwise.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ctc.entity.EndConferenceMsgAck;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class EndConferenceHandler 
{
	public static final String TAG = "EndConferenceHandler";
	
	public static void onSipNotify(final String content)
	{
		String body = StringUtil.findStringElement(content, "<body", "</body>");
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
		EndConferenceMsgAck endConfMsgAck = new EndConferenceMsgAck(null);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.module.ctc.stop_conference");
		intent.putExtra("result", 1);
		// The status is set before the branch, so both outcomes carry it. The conference ID is
		// attached even on failure, unlike in EndConfNotifyHandler, while the end time is added
		// only when err is 0.
		endConfMsgAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, err));
		if (err == 0)
		{
			endConfMsgAck.setConfEndTime(confEndTime);
		}
		endConfMsgAck.setConfID(confId);
		intent.putExtra("data", endConfMsgAck);
		
		EspaceService.postBroadcast(intent);
	}
}
