/*
 * Receives RecentReceiverImpl results: server connect, one call per synced session, then
 * completion.
 */
package com.huawei.espace.function;

public interface RecentReceiverCallback {
    void onConnectToServer();
    void onQueryRecentSessions(String account, int chatType, String nickName,
            boolean isPinTop, long timestamp);
    void onQueryRecentSessions();
}
