package com.huawei.meeting;

/**
 * Receives the result of a server ping.
 */
public interface PingCallback
{
    /**
     * The failed address comes as a number, the succeeded one as text.
     */
    void pingMsgNotify(int failIP, String succIP, int notifyType, int delay, int avgDelay, int lossRate);
}
