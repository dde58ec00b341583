package com.huawei.ecs.mtk.util;

/**
 * A thread that runs onLoop until it returns false or close is called: onBirth first (the loop
 * runs only when it returns true), onDeath last, then the owner is told. close calls onStop and
 * wakes a thread that waits in waitWithLock. Each start runs a new daemon thread, so a closed
 * SimpleThread can be opened again.
 */
public abstract class SimpleThread implements Runnable
{
    private final Object lock_ = new Object();
    private final String name_;
    private final ThreadOwner owner_;
    private volatile boolean running_;
    private volatile Thread thread_;

    public SimpleThread(String name)
    {
        this(name, null);
    }

    public SimpleThread(String name, ThreadOwner owner)
    {
        name_ = name;
        owner_ = owner;
    }

    public void open()
    {
        start();
    }

    public synchronized void start()
    {
        // Set before the thread starts, so the first check in run already sees true.
        running_ = true;
        Thread t = new Thread(this, name_);
        t.setDaemon(true);
        thread_ = t;
        t.start();
    }

    public boolean isAlive()
    {
        Thread t = thread_;
        return t != null && t.isAlive();
    }

    public void close()
    {
        if (!running_)
            return;
        // Cleared before onStop and the notify, so the loop ends after the current onLoop and any
        // later waitWithLock returns at once.
        running_ = false;
        onStop();
        notifyWithLock();
        Thread t = thread_;
        // Joining from the thread itself, as when onLoop calls close, would only wait out the
        // timeout. After at most one second close returns even if the thread still runs.
        if (t != null && Thread.currentThread() != t)
        {
            try
            {
                t.join(1000);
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
            // Checked under lock_: close clears running_ before it takes lock_ to notify, so a
            // wait cannot begin after that notify and miss it.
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
        // Also cleared when onBirth or onLoop returns false, so a later close returns at once
        // without calling onStop.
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
