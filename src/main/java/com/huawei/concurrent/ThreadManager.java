/*
 * getInstance builds the one instance on its first call. That instance holds a pool of five
 * threads and three single-thread executors; each single one runs its tasks one at a time in the
 * order they were given. The add methods pass a task to one of them, skipping null and logging
 * instead of throwing when the executor refuses it. After clearThreadResource, a reference kept to
 * the old instance only logs and drops the tasks it is given.
 */
package com.huawei.concurrent;

import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily created singleton holding separate executors, so that work of one kind queues only
 * behind its own kind.
 */
public final class ThreadManager
{
    /**
     * At most five tasks run at once in the fixed pool; the rest wait in its queue.
     */
    private static final int FIXED_NUMBER = 5;

    private static ThreadManager instance;

    private final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(FIXED_NUMBER);

    private final ExecutorService singlePool = Executors.newSingleThreadExecutor();

    private final ExecutorService largeMessagePool = Executors.newSingleThreadExecutor();

    private final ExecutorService uportalPool = Executors.newSingleThreadExecutor();

    private ThreadManager()
    {
    }

    /**
     * Static synchronized takes the class lock, the same one clearThreadResource takes, so
     * creating and clearing the instance cannot interleave.
     */
    public static synchronized ThreadManager getInstance()
    {
        if (instance == null)
        {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getFixedThreadPool()
    {
        return fixedThreadPool;
    }

    private void add(ExecutorService executor, Runnable runnable)
    {
        if (runnable == null)
        {
            return;
        }
        try
        {
            // A RejectedExecutionException, as after shutdown, is caught below: the task is
            // dropped and only logged.
            executor.execute(runnable);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }

    public void addToFixedThreadPool(Runnable runnable)
    {
        add(fixedThreadPool, runnable);
    }

    public void addToSingleThread(Runnable runnable)
    {
        add(singlePool, runnable);
    }

    public void addLargeMessageThread(Runnable runnable)
    {
        add(largeMessagePool, runnable);
    }

    public void addToUportalThread(Runnable runnable)
    {
        add(uportalPool, runnable);
    }

    /**
     * Stops every pool; the next getInstance builds new ones.
     */
    public void clearThreadResource()
    {
        // shutdownNow interrupts running tasks and discards queued ones without running them.
        fixedThreadPool.shutdownNow();
        singlePool.shutdownNow();
        largeMessagePool.shutdownNow();
        uportalPool.shutdownNow();
        synchronized (ThreadManager.class)
        {
            // Compares identity so that a newer instance, made by another thread after this one,
            // is kept.
            if (instance == this)
            {
                instance = null;
            }
        }
        Logger.debug("eSpaceService", "Clear thread resources end");
    }
}
