/*
 * Creates a LogRecord holding the calling thread's id and name, then passes the log, tag, level,
 * message code and user to its init.
 */
package com.huawei.ecs.mtk.mt;

import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.LogRecord;
import com.huawei.ecs.mtk.log.MiniLog;

/**
 * Starts log records stamped with the calling thread.
 */
public final class ThreadLogger
{
    private ThreadLogger()
    {
    }

    public static LogRecord current(MiniLog log, String tag, LogLevel level, Byte msgCode, String user)
    {
        Thread t = Thread.currentThread();
        return new LogRecord(t.getId(), t.getName()).init(log, tag, level, msgCode, user);
    }
}
