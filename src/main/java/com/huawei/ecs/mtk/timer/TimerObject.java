package com.huawei.ecs.mtk.timer;

import java.util.concurrent.ScheduledFuture;

/**
 * A scheduled timer: it fires every period until its count of runs is used up (or for ever when
 * the count is negative) or it is cancelled.
 */
public class TimerObject
{
    private final TimerCallback callback_;
    private final Object param_;
    /**
     * Runs left; negative means for ever. 3 gives three runs; 0 still gives one run, since the
     * count is checked only after firing.
     */
    private int times_;
    /**
     * Set just after scheduling; cancel does nothing until then.
     */
    private ScheduledFuture<?> future_;

    TimerObject(TimerCallback callback, Object param, int times)
    {
        callback_ = callback;
        param_ = param;
        times_ = times;
    }

    void future(ScheduledFuture<?> future)
    {
        future_ = future;
    }

    /**
     * Runs the callback; false once the last run is done.
     */
    synchronized boolean fire()
    {
        // A callback that throws does not use up a run.
        callback_.onTimer(param_);
        return times_ < 0 || --times_ > 0;
    }

    void cancel()
    {
        if (future_ != null)
            future_.cancel(false);
    }

    @Override
    public String toString()
    {
        return String.valueOf(callback_);
    }
}
