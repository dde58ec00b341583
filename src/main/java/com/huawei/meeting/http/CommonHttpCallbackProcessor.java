/*
 * Turns finished HTTP requests into broadcast intents. Each callback wraps the request's id and
 * the raw response text in a response data object, tags the intent with the request type, and
 * posts it. The error path and the normal path differ only in the action string and the result
 * code, -2 versus 1.
 */
package com.huawei.meeting.http;

import android.content.Intent;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.data.BaseHttpResponseData;
import com.huawei.meeting.param.HttpRequestParam;
import com.huawei.service.EspaceService;

public class CommonHttpCallbackProcessor implements HttpCallbackProcessor {

	@Override
	public void onHttpResponseError(HttpRequestParam httpParam, String content) {
		Intent intent = new Intent();
		BaseHttpResponseData data = new BaseHttpResponseData();
		// Receivers can match a response to its request through this id, which sendRequest set on
		// the parameter before sending.
		data.setId(httpParam.getId());
		data.setContent(content);
		Logger.beginDebug("eSpaceService").p("HttpManager:onHttpResponseError:" + data).end();
		intent.putExtra("type", httpParam.getRequestType());
		intent.setAction("com.huawei.espace.service.http_res_error");
		intent.putExtra("result", -2);
		intent.putExtra("data", data);
		EspaceService.postBroadcast(intent);
	}

	@Override
	public void onCallback(HttpRequestParam httpParam, String content) {
		Intent intent = new Intent();
		BaseHttpResponseData data = new BaseHttpResponseData();
		data.setId(httpParam.getId());
		data.setContent(content);
		Logger.beginDebug("eSpaceService").p("HttpManager:onCallback:" + data).end();
		intent.putExtra("type", httpParam.getRequestType());
		intent.setAction("com.huawei.espace.service.http_common_response");
		intent.putExtra("result", 1);
		intent.putExtra("data", data);
		EspaceService.postBroadcast(intent);
	}

}
