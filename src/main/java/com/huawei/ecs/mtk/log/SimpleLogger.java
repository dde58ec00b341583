package com.huawei.ecs.mtk.log;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

/**
 * 
 *         MicroEXs的微型日志文件器.<br>
 */
public class SimpleLogger extends LoggerBase
{
    /**
     * 10485760 bytes is 10 x 1024 x 1024, that is 10 MiB, used when only a file name is given.
     */
    public static final long MAX_LOG_FILE_SIZE = 10485760;
    /**
     * Computed once at class load; the process id does not change while the class is loaded.
     */
    private static final String pid_ = getpid();

    /**
     * 
     * The Constructor.
     */
    public SimpleLogger()
    {
        super();
    }

    /**
     * 
     * The Constructor.
     * 
     * @param fileName String
     */
    public SimpleLogger(String fileName)
    {
        this(fileName, MAX_LOG_FILE_SIZE);
    }

    /**
     * 
     * The Constructor.
     * 
     * @param fileName String
     * @param maxFileSize long
     */
    public SimpleLogger(String fileName, long maxFileSize)
    {
        super(fileName, maxFileSize);
    }

    /**
     * 
     * The Constructor.
     * 
     * @param fileName String
     * @param maxFileSize long
     * @param defaultLevel LogLevel
     */
    public SimpleLogger(String fileName, long maxFileSize, LogLevel defaultLevel)
    {
        super(fileName, maxFileSize, defaultLevel);
    }

    /**
     * 
     * @return PID
     */
    @Override
    public String getPid()
    {
        return pid_;
    }

    /**
     * 
     * @return PID
     */
    public static String getpid()
    {
        RuntimeMXBean runtimeMXB = ManagementFactory.getRuntimeMXBean();
        // The runtime name is usually "pid@host", for example "4321@server" gives "4321".
        String pid = runtimeMXB.getName();

        int pos = pid.indexOf('@');

        // Only a separator after the first character is cut; with no '@' the whole name is
        // returned unchanged.
        if (pos > 0)
        {
            pid = pid.substring(0, pos);
        }

        return pid;
    }

    /**
     * 
     * @param logger MiniLog
     * @param tag String
     * @param level LogLevel
     * @return boolean
     */
    @Override
    public boolean isLoggable(MiniLog logger, String tag, LogLevel level, Byte msgCode, String user)
    {
        // Filtering for this logger is the file filter, with the missing code and user passed as
        // null in the shorter overload.
        return isFileLoggable(logger, tag, level, msgCode, user);
    }

    /**
     * 
     * @param logger MiniLog
     * @param tag String
     * @param level LogLevel
     * @return boolean
     */
    @Override
    public boolean isLoggable(MiniLog logger, String tag, LogLevel level)
    {
        return isLoggable(logger, tag, level, null, null);
    }

    /**
     * 
     * @param logger MiniLog
     * @param record LogRecord
     */
    @Override
    public void write(MiniLog logger, LogRecord record)
    {
        // Writing goes back through MiniLog so the console, network and file level checks still
        // apply.
        logger.writeRecord(record);
    }
}
