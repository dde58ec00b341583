package com.huawei.observer;

/**
 * 当有被注册的事件发送后，实现此接口的方式将被调用。 在 Observers 的 post() 行为触发后，此接口的方式将被调用。
 */
public interface OnObserver
{
    /**
     * Receives the posted object itself, not its class.
     */
    void onObserver(Object arg);
}
