/*
 * Gives the program one shared log through static methods, each of which forwards to a single
 * MiniLog. Setup, levels and the installed LoggerBase all act on that one instance, so a change
 * made through any call affects every caller. The begin methods start a LogRecord that the caller
 * fills and ends, as in Logger.beginError().p(e).end(), while the one-call methods log a single
 * value.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.pml.PmlInStream;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The project's logger: static calls that go to one MiniLog. Records pass by tag and level (see
 * setup and setLogLevel) and go to the installed LoggerBase, or to the console when none is set.
 */
public class Logger
{
    /**
     * The single instance behind every static method. It is final, so it is never swapped.
     */
    private static final MiniLog LOG = new MiniLog(Logger.class);

    /**
     * Everything here is static. The protected constructor lets only subclasses and same-package
     * code create an instance.
     */
    protected Logger()
    {
    }

    /**
     * Raised into the log when an assertion fails.
     */
    public static class AssertFailureException extends RuntimeException
    {
        private static final long serialVersionUID = 2941287461324711245L;

        public AssertFailureException(String message)
        {
            super(message);
        }
    }

    public static MiniLog log()
    {
        return LOG;
    }

    public static void open()
    {
        LOG.open();
    }

    public static void close()
    {
        LOG.close();
    }

    public static void flush()
    {
        LOG.flush();
    }

    public static LoggerBase getLogger()
    {
        return LOG.getLogger();
    }

    public static LoggerBase setLogger(LoggerBase logger)
    {
        return LOG.setLogger(logger);
    }

    /**
     * Logs to the given file.
     */
    public static void setLogFile(String fileName)
    {
        // Replaces the installed logger with a SimpleLogger that writes to that file.
        setLogger(new SimpleLogger(fileName));
    }

    public static void setLogLevel(LogLevel level)
    {
        LOG.setLogLevel(level);
    }

    /**
     * Sets the level of one tag, returning its former level.
     */
    public static LogLevel setLogLevel(String tag, LogLevel level)
    {
        return LOG.setLogLevel(tag, level);
    }

    public static void setup(String text)
    {
        LOG.setup(text);
    }

    public static void setup(PmlInStream in)
    {
        LOG.setup(in);
    }

    public static String getCfgString()
    {
        return LOG.getCfgString();
    }

    public static boolean isDebugLoggable()
    {
        return LOG.isDebugLoggable();
    }

    public static LogRecord begin()
    {
        return LOG.begin();
    }

    public static LogRecord begin(String tag, LogLevel level)
    {
        // A record with an explicit tag and level but no message code or user.
        return LOG.begin(tag, level, null, null);
    }

    public static LogRecord beginVerbose()
    {
        return LOG.beginVerbose();
    }

    public static LogRecord beginVerbose(String tag)
    {
        return LOG.beginVerbose(tag);
    }

    public static LogRecord beginDebug()
    {
        return LOG.beginDebug();
    }

    public static LogRecord beginDebug(String tag)
    {
        return LOG.beginDebug(tag);
    }

    public static LogRecord beginInfo()
    {
        return LOG.beginInfo();
    }

    public static LogRecord beginInfo(String tag)
    {
        return LOG.beginInfo(tag);
    }

    public static LogRecord beginWarn()
    {
        return LOG.beginWarn();
    }

    public static LogRecord beginWarn(String tag)
    {
        return LOG.beginWarn(tag);
    }

    public static LogRecord beginError()
    {
        return LOG.beginError();
    }

    public static LogRecord beginError(String tag)
    {
        return LOG.beginError(tag);
    }

    public static LogRecord beginOut()
    {
        return LOG.beginOut();
    }

    public static LogRecord beginOut(String tag)
    {
        return LOG.beginOut(tag);
    }

    public static <T> void verbose(T value)
    {
        LOG.verbose(value);
    }

    public static <T> void verbose(String tag, T value)
    {
        LOG.verbose(tag, value);
    }

    public static <T> void debug(T value)
    {
        LOG.debug(value);
    }

    public static <T> void debug(String tag, T value)
    {
        LOG.debug(tag, value);
    }

    public static <T> void info(T value)
    {
        LOG.info(value);
    }

    public static <T> void info(String tag, T value)
    {
        LOG.info(tag, value);
    }

    public static <T> void warn(T value)
    {
        LOG.warn(value);
    }

    public static <T> void warn(String tag, T value)
    {
        LOG.warn(tag, value);
    }

    public static <T> void error(T value)
    {
        LOG.error(value);
    }

    public static void error(Throwable e)
    {
        LOG.error(e);
    }

    public static <T> void error(String tag, T value)
    {
        LOG.error(tag, value);
    }

    public static void error(String tag, Throwable e)
    {
        LOG.error(tag, e);
    }

    public static <T> void out(T value)
    {
        LOG.out(value);
    }

    public static <T> void out(String tag, T value)
    {
        LOG.out(tag, value);
    }

    public static String getStackTraceString(Throwable t)
    {
        // A null throwable yields an empty string, so callers can append the result without
        // checking.
        if (t == null)
            return "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // Flushed before reading, so all trace text written through the PrintWriter is in the
        // StringWriter.
        pw.flush();
        return sw.toString();
    }

    public static void writeConsole(String text)
    {
        // Goes straight to standard output, bypassing levels and the installed logger.
        System.out.println(text);
    }

    public static boolean isEmpty(LogRecord record)
    {
        // Null-safe: a missing record counts as empty.
        return record == null || record.isEmpty();
    }
}
