/*
 * Keeps one observer per event class in a process-wide singleton map. register replaces any
 * observer already stored for that class, unregister removes it, and post hands the event to the
 * matching observer.
 */
package com.huawei.observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件观察者注册、执行实现类
 */
public final class Observers implements IObservers
{
    private static final IObservers INSTANCE = new Observers();
    
    public static IObservers instance()
    {
        return INSTANCE;
    }
    
    private final Map<Class<?>, OnObserver> observers;
    
    private Observers()
    {
        observers = new HashMap<>();
    }
    
    @Override
    public void register(Class<?> clazz, OnObserver observer)
    {
        observers.put(clazz, observer);
    }
    
    @Override
    public void unregister(Class<?> clazz)
    {
        observers.remove(clazz);
    }
    
    @Override
    public boolean post(Object clazz)
    {
        if (null == clazz)
        {
            throw new IllegalArgumentException();
        }
        
        // The lookup uses the event's exact runtime class, so an observer registered for a
        // supertype is not called.
        OnObserver observer = observers.get(clazz.getClass());
        if (null == observer)
        {
            return false;
        }
        
        observer.onObserver(clazz);
        return true;
    }
}
