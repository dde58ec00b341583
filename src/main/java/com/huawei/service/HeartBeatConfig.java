package com.huawei.service;

/**
 * The side of the session that hears how its heartbeat and its server connection go.
 */
public interface HeartBeatConfig {
    /**
     * The server answered a heartbeat.
     */
    void onHeartbeatTimeRefresh();

    /**
     * The session failed: code -1 heartbeat lost, -2 session timeout, -9 session overdue, -11 and
     * -12 SVN errors, 705 SVN not supported, -412 the server asks for a first heartbeat; any
     * other code is a kick-off whose text is the message.
     */
    void onMessageCommonError(int code, String message);

    /**
     * A failure code that has no message text with it.
     */
    void onMessageCommonError(int code);
}
