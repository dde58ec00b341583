package com.huawei.meeting.http;

/**
 * <p>
 * 注销会议
 * </p>
 */
public class LogoutMeetingHandler {
}
