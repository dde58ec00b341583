/*
 * Receives the outcome of each dispatched request, either as an error or as a normal response.
 */
package com.huawei.meeting.http;

import com.huawei.meeting.param.HttpRequestParam;

public interface HttpCallbackProcessor {
	public void onHttpResponseError(HttpRequestParam httpParam, String content);

	public void onCallback(HttpRequestParam httpParam, String content);
}
