package com.huawei.utils;

import android.os.SystemClock;

/**
 * Lets something happen at most once in a given time.
 */
public class TimeOuter
{
    private final long timeout;

    /**
     * -1 until the first call, so the first call always returns true.
     */
    private long last = -1;

    public TimeOuter(long timeoutMs)
    {
        this.timeout = timeoutMs;
    }

    /**
     * @return true when the time has passed since the last true (and starts it again)
     */
    public boolean isTimeOut()
    {
        // elapsedRealtime doesn't jump with wall-clock changes and keeps counting during deep
        // sleep.
        long now = SystemClock.elapsedRealtime();
        if (last < 0 || now - last >= timeout)
        {
            last = now;
            return true;
        }
        return false;
    }
}
