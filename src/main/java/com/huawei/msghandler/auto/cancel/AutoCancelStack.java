package com.huawei.msghandler.auto.cancel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the running auto processes by key (message, topic or comment id) so that they can be
 * cancelled from the screens.
 */
public final class AutoCancelStack
{
    private static final AutoCancelStack INS = new AutoCancelStack();

    /**
     * Guarded by this. There is one entry per key, and a later add replaces an earlier one without
     * cancelling it.
     */
    private final Map<String, AutoCancel> cancels = new HashMap<String, AutoCancel>();

    private AutoCancelStack()
    {
    }

    public static AutoCancelStack getIns()
    {
        return INS;
    }

    public synchronized void addAutoCancel(String key, AutoCancel cancel)
    {
        cancels.put(key, cancel);
    }

    public synchronized void removeCancel(String key)
    {
        cancels.remove(key);
    }

    public synchronized boolean containKey(String key)
    {
        return cancels.containsKey(key);
    }

    /**
     * Cancels and removes the process kept under key; returns false when there is none.
     */
    public boolean cancelAuto(String key)
    {
        AutoCancel cancel;
        // Removes under the lock but cancels outside it, so two callers can't both cancel the same
        // entry.
        synchronized (this)
        {
            cancel = cancels.remove(key);
        }
        if (cancel == null)
        {
            return false;
        }
        cancel.cancel();
        return true;
    }

    public void cancelAll()
    {
        Map<String, AutoCancel> all;
        synchronized (this)
        {
            // Copies and clears in one locked step; processes added while these are cancelled stay
            // registered.
            all = new HashMap<String, AutoCancel>(cancels);
            cancels.clear();
        }
        for (AutoCancel cancel : all.values())
        {
            cancel.cancel();
        }
    }
}
