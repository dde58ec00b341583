/*
 * Process-wide singleton that creates one CallData on the first getVoipData call; clear drops it
 * so the next call builds a fresh one.
 */
package com.huawei.espace.data.call;

/**
 * Voip界面数据管理类
 * 
 * @see <br>
 *      平台：Android<br>
 */
public class CallDataHandler
{
    private static final CallDataHandler ins = new CallDataHandler();

    private CallData data;

    public static CallDataHandler getIns() {
        return ins;
    }

    public CallData getVoipData() {
        return data == null ? data = new CallData() : data;
    }

    public void clear() {
        data = null;
    }
}
