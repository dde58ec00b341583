package com.huawei.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The callbacks of the hosting program, one for each callback type.
 */
public final class Callbacks
{
    private static final Callbacks INSTANCE = new Callbacks();

    /**
     * A concurrent map, so threads can register and look up without a lock. It takes no null keys
     * or values.
     */
    private final Map<Class<? extends ICallback>, ICallback> callbacks =
            new ConcurrentHashMap<Class<? extends ICallback>, ICallback>();

    private Callbacks()
    {
    }

    public static Callbacks instance()
    {
        return INSTANCE;
    }

    /**
     * Registers the callback of a type, replacing the one before.
     */
    public <T extends ICallback> void register(Class<T> type, T callback)
    {
        // A null type or a null callback throws NullPointerException.
        callbacks.put(type, callback);
    }

    /**
     * @return the callback registered for the type, or null
     */
    public ICallback getCallback(Class<? extends ICallback> type)
    {
        // A null type throws NullPointerException; it does not return null.
        return callbacks.get(type);
    }
}
