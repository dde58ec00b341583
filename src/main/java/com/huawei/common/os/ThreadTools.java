package com.huawei.common.os;

/**
 * Starts a task on a thread of its own.
 */
public final class ThreadTools
{
    private ThreadTools()
    {
    }

    public static Thread start(Runnable runnable)
    {
        // The thread is started before it is returned; calling start on it again throws
        // IllegalThreadStateException.
        Thread thread = new Thread(runnable);
        thread.start();
        return thread;
    }

    public static Thread start(Runnable runnable, String name)
    {
        Thread thread = new Thread(runnable, name);
        thread.start();
        return thread;
    }
}
