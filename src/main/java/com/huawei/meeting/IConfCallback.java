package com.huawei.meeting;

/**
 * Receives the notifies of one conference from the conference engine.
 */
public interface IConfCallback
{
    /**
     * Each notify carries a type, two numbers, XML text and binary data.
     */
    void confMsgNotify(int msgType, int param0, long param1, String pszXml, byte[] pData);
}
