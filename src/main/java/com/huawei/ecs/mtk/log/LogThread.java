/*
 * Queues log records from producers and writes them on a thread named "logger". add offers into an
 * unbounded LinkedBlockingQueue, and onLoop polls with a one-second timeout and hands each record
 * to write, which prints non-empty ones through println. onStop queues LogRecord.EMPTY as a
 * sentinel, for which write returns false. onDeath flushes whatever is still queued.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.util.SimpleThread;
import com.huawei.ecs.mtk.util.Verbose;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Backend thread for asynchronous write of log records.
 *
 */
public class LogThread extends SimpleThread
{
    /** Constructor. */
    public LogThread(MiniLog log)
    {
        super("logger");
        log_ = log;
    }

    public int size()
    {
        return records_.size();
    }
    
    /**
     * Push a record to the list.
     * @param rec
     *            The record.
     */
    public void add(LogRecord rec)
    {
        // offer on an unbounded LinkedBlockingQueue never blocks, so its result is deliberately
        // ignored.
        Verbose.ignore(records_.offer(rec));
    }

    /**
     * Write the log record to the target device.
     * @param rec
     *            The record.
     * @return <i>true</i> if write successfully, otherwise <i>false</i>.
     */
    public boolean write(LogRecord rec)
    {
        if (null == rec)
        {
            return false;
        }
        // EMPTY is the sentinel queued by onStop; false ends flush and becomes onLoop's result.
        if (rec == LogRecord.EMPTY)
        {
            return false;
        }
        if (!MiniLogger.isEmpty(rec))
        {
            rec.println();
        }
        return true;
    }

    @Override
    protected void onDeath()
    {
        flush();
    }

    @Override
    protected boolean onLoop()
    {
        // With a positive maxLogNum_, a backlog over it is discarded whole: a limit of 1000 with
        // 1001 queued drops all 1001. A limit of 0 or less disables the check.
        int lim_size = log_.option().maxLogNum_;
        int cur_size = records_.size();
        if (lim_size > 0 && cur_size > lim_size)
        {
            records_.clear();
            log_.beginWarn().p("dropped about ").p(Integer.valueOf(cur_size)).p(" log records").end();
        }
        try
        {
            // A timeout gives null, which counts as success, as does an interrupt below.
            LogRecord rec = records_.poll(1000, TimeUnit.MILLISECONDS);
            return rec == null ? true : write(rec);
        }
        catch(InterruptedException e)
        {
            return true;
        }
    }

    @Override
    protected void onStop()
    {
        Verbose.ignore(records_.offer(LogRecord.EMPTY));
    }

    @Override
    protected boolean onBirth()
    {
        return true;
    }

    public void flush()
    {
        // Stops when poll returns null on an empty queue or reaches the EMPTY sentinel, since
        // write returns false for both.
        while(true)
        {
            if (!write(records_.poll()))
            {
                break;
            }
        }
    }
    
    /** 日志对象。 */
    private MiniLog log_;
    /** 日志列表。 */
    private BlockingQueue<LogRecord> records_ = new LinkedBlockingQueue<LogRecord>();
}
