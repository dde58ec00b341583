package com.huawei.ecs.mtk.timer;

/**
 * Called each time a scheduled timer fires, with the parameter it was scheduled with.
 */
public interface TimerCallback
{
    /**
     * Runs on the manager's single thread, so a slow callback holds back every other timer.
     */
    void onTimer(Object param);
}
