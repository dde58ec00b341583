/*
 * The native SDK's hook for delivering each response with its handle, status string and body.
 */
package com.huawei.meeting.http;

public interface HttpSdkCallBack {
	public int notifyCallback(int handle, String param, byte[] body);
}
