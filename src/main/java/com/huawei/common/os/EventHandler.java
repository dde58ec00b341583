package com.huawei.common.os;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted tasks on the main (UI) thread.
 */
public final class EventHandler extends Handler
{
    /**
     * Bound to the main looper at class load, so it can be used from any thread.
     */
    private static final EventHandler INS = new EventHandler();

    private EventHandler()
    {
        super(Looper.getMainLooper());
    }

    public static EventHandler getIns()
    {
        return INS;
    }
}
