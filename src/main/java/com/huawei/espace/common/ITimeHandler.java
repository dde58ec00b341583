/*
 * Contract for starting and stopping timer callbacks per listener.
 */
package com.huawei.espace.common;

/**
 * 定时系统接口<br>
 * 
 */
public interface ITimeHandler {

    public void startTimer(OnTimerListener listener);

    public void stopTimer(OnTimerListener listener);
}
