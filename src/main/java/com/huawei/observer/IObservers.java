package com.huawei.observer;

/**
 * 事件观察者注册、执行
 */
public interface IObservers
{
    // 注册观察者
    void register(Class<?> clazz, OnObserver observer);
    
    // 取消注册
    void unregister(Class<?> clazz);
    
    // 触发事件
    boolean post(Object clazz);
}
