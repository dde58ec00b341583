/*
 * Callback through which the UniSwitch layer reports a description, an error code and a message.
 */
package com.huawei.voip;

public interface UniSwitchCallBack
{
    /**
     * uniswitch回调
     * 
     * @param message,用于接收返回的消息体
     */
    void notifyCallback(String description, int errorCode, String message);
}
