/*
 * Runs repeating callbacks on one daemon thread that open creates. schedule wraps each callback in
 * a TimerObject whose fire counts down its runs, and the task cancels its own future once fire
 * returns false. close shuts the thread down, and schedule then returns null until open is called
 * again.
 */
package com.huawei.ecs.mtk.timer;

import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs timers on one thread of its own. Periods are rounded up to the manager's tick.
 */
public class TimerManager
{
    private final String name_;
    private final int tickMillis_;
    private ScheduledExecutorService executor_;

    public TimerManager(String name, int tickMillis)
    {
        name_ = name;
        tickMillis_ = tickMillis;
    }

    public synchronized void open()
    {
        if (executor_ != null)
            return;
        executor_ = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r, name_);
                // As a daemon thread, a pending timer does not keep the JVM from exiting.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public synchronized void close()
    {
        if (executor_ != null)
        {
            executor_.shutdownNow();
            executor_ = null;
        }
    }

    /**
     * Fires the callback every millis, times times (for ever when times is negative); null when
     * the manager is not open.
     */
    public synchronized TimerObject schedule(TimerCallback callback, Object param, int millis, int times)
    {
        if (executor_ == null)
            return null;
        // The period is rounded up to whole ticks: millis 250 with tick 100 gives (250+99)/100*100
        // = 300. A tick of zero or less keeps millis as it is. The result must be positive,
        // because scheduleAtFixedRate rejects a period of zero or less.
        long period = tickMillis_ > 0 ? (millis + tickMillis_ - 1) / tickMillis_ * tickMillis_ : millis;
        final TimerObject timer = new TimerObject(callback, param, times);
        timer.future(executor_.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // With times 3, fire returns false on the third run and the future is
                    // cancelled, so no fourth run starts.
                    if (!timer.fire())
                        timer.cancel();
                }
                catch (RuntimeException e)
                {
                    // An exception that escaped the task would stop all its later runs, so it is
                    // logged here and the timer stays scheduled.
                    Logger.beginError().p(timer).p(" failed").p(e).end();
                }
            }
        }, period, period, TimeUnit.MILLISECONDS));
        return timer;
    }

    public void cancel(TimerObject timer)
    {
        if (timer != null)
            timer.cancel();
    }
}
