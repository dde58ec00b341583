package com.huawei.ecs.mtk.util;

/**
 * A thread that runs onLoop until it returns false or close is called: onBirth first (the loop
 * runs only when it returns true), onDeath last, then the owner is told. close calls onStop and
 * wakes a thread that waits in waitWithLock.
 */
public abstract class SimpleThread extends Thread
{
    private final Object lock_ = new Object();
    private final ThreadOwner owner_;
    private volatile boolean running_;

    public SimpleThread(String name)
    {
        this(name, null);
    }

    public SimpleThread(String name, ThreadOwner owner)
    {
        super(name);
        owner_ = owner;
        setDaemon(true);
    }

    public void open()
    {
        start();
    }

    @Override
    public synchronized void start()
    {
        running_ = true;
        super.start();
    }

    public void close()
    {
        if (!running_)
            return;
        running_ = false;
        onStop();
        notifyWithLock();
        if (Thread.currentThread() != this)
        {
            try
            {
                join(1000);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean running()
    {
        return running_;
    }

    public void waitWithLock(long millis)
    {
        synchronized (lock_)
        {
            if (!running_)
                return;
            try
            {
                lock_.wait(millis);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void notifyWithLock()
    {
        synchronized (lock_)
        {
            lock_.notifyAll();
        }
    }

    @Override
    public void run()
    {
        if (onBirth())
        {
            while (running_ && onLoop())
            {
            }
        }
        running_ = false;
        onDeath();
        if (owner_ != null)
            owner_.onThreadExit(this);
    }

    protected boolean onBirth()
    {
        return true;
    }

    protected abstract boolean onLoop();

    protected void onStop()
    {
    }

    protected void onDeath()
    {
    }
}
