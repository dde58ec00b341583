/*
 * Hands SimpleESpaceProcess jobs to a single-thread executor held by each AsynProcess instance:
 * two shared instances are offered, and getNewProcess makes any number of fresh ones. initialize
 * and execute both create the executor on demand, and unInitialize discards it. All three lock the
 * instance, so the field is always swapped under one monitor. A job whose doInBackground returns
 * true is queued again behind the work already waiting, until it returns false or the executor it
 * ran on is replaced.
 */
package com.huawei.common.library.async;

import android.os.Handler;

import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link SimpleESpaceProcess}es one after another on a worker thread of its own.
 */
public final class AsynProcess
{
    private static final AsynProcess SDK_PROCESS = new AsynProcess();

    private static final AsynProcess TUP_PROCESS = new AsynProcess();

    private ExecutorService executor;

    private AsynProcess()
    {
    }

    /**
     * @return the worker of the service's requests
     */
    public static AsynProcess getSdkprocess()
    {
        return SDK_PROCESS;
    }

    /**
     * @return the worker of the call engine's jobs
     */
    public static AsynProcess getTupProcess()
    {
        return TUP_PROCESS;
    }

    public static AsynProcess getNewProcess()
    {
        return new AsynProcess();
    }

    /**
     * Starts a new worker; the service calls it on its main thread, given that thread's handler.
     */
    public synchronized void initialize(Handler handler)
    {
        // A shut-down executor rejects tasks, so a new one is made; an executor that is still
        // running is kept.
        if (executor == null || executor.isShutdown())
        {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Stops the worker; work still queued is dropped.
     */
    public synchronized void unInitialize()
    {
        if (executor != null)
        {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized void execute(final SimpleESpaceProcess process)
    {
        if (process == null)
        {
            return;
        }
        if (executor == null || executor.isShutdown())
        {
            executor = Executors.newSingleThreadExecutor();
        }
        // The executor this job was queued on. After unInitialize or a replacement the field no
        // longer matches it, so the job stops repeating.
        final ExecutorService current = executor;
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (process.doInBackground())
                    {
                        // The lock keeps this read of executor in step with unInitialize and
                        // execute. The nested execute takes the same monitor again, which Java's
                        // reentrant locks allow.
                        synchronized (AsynProcess.this)
                        {
                            if (executor == current)
                            {
                                execute(process);
                            }
                        }
                    }
                }
                catch (RuntimeException e)
                {
                    // Only a RuntimeException is caught and logged. The job is then not repeated,
                    // and the worker thread goes on to its next task.
                    Logger.error("AsynProcess", e.toString());
                }
            }
        });
    }
}
