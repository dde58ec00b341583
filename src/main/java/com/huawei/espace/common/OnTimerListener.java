/*
 * Callback that TimerHandler runs on each one-second tick.
 */
package com.huawei.espace.common;

/**
 * 定时器<br>
 * 
 */
public interface OnTimerListener {
    public void onTimer();
}
