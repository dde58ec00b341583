/*
 * A small logging front end. Level helpers check whether a tag and level may log, and begin() gets
 * a LogRecord from ThreadLogger.current, stamps its time and optionally its caller location, and
 * gives it a fresh buffer. add() either queues a copy of a finished record on a LogThread or
 * prints it at once; writeRecord renders the record once and passes the line to the console, the
 * UDP client and the log file, each filtered by LogConfig. Loggability is decided by the installed
 * LoggerBase when one is set, and by LogConfig when it is not. open() and close() share an
 * AtomicInteger guard, so only the first open initializes config, network and thread, and close
 * only tears down after an open.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.Version;
import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.mt.ThreadLogger;
import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.udp.ClientProxy;
import com.huawei.ecs.mtk.util.Util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * MicroEXs的微型日志系统. 最简单的日志功能.<br>
 * 
 * 
 */
public class MiniLog
{
    private volatile LoggerBase loggerImpl_ = null;
    /**
     * Holds the options and level filters. open() initializes it, and the setup methods
     * reconfigure it; option() reads it on every call.
     */
    private LogConfig cfg_ = new LogConfig();
    /**
     * UDP client used by writeNetwork. setupNetwork opens it on the configured port and close()
     * closes it.
     */
    private ClientProxy clt_ = new ClientProxy();
    /**
     * Background writer thread, constructed with this instance. add() only queues to it while it
     * is alive.
     */
    private LogThread thread_ = new LogThread(this);
    /**
     * Open counter: 0 means closed. open() increments it, and close() resets it to 0 in one step.
     */
    private AtomicInteger guard_ = new AtomicInteger(0);
    /**
     * The class given to the one-argument constructor; it stays null when the no-argument
     * constructor is used.
     */
    private Class<?> inst_;

    MiniLog()
    {
    }

    MiniLog(Class<?> inst)
    {
        inst_ = inst;
    }

    /**
     * 
     * 
     * @return Class<?>
     */
    public Class<?> getInstanceClass()
    {
        return inst_;
    }

    public void open()
    {
        // Only the call that sees 0 initializes anything. Later calls just raise the count, so
        // three opens leave 3, and a single close() still resets it to 0.
        if (guard_.getAndIncrement() != 0)
        {
            return;
        }

        // Config must be initialized first, because setupNetwork reads the network flag and port
        // through option().
        cfg_.init(this);
        setupNetwork();

        // The thread is started only if it is not already running, so an open after a close does
        // not start a second one.
        if (!thread_.isAlive())
        {
            thread_.open();
        }
    }

    public void close()
    {
        // getAndSet returns the previous count; 0 means nothing was opened, so there is nothing to
        // tear down.
        if (guard_.getAndSet(0) == 0)
        {
            return;
        }

        // Teardown order: stop the writer thread, flush, then close the network client last.
        thread_.close();
        flush();
        clt_.close();
    }

    /**
     * 
     * 
     * @param short_copyright boolean
     * @return String
     */
    public String copyright(boolean short_copyright)
    {
        StringOutStream strbuf = StringOutStream.begin();

        if (!short_copyright)
        {
            strbuf.p(Version.copyright());
        }

        // Logger details are listed only when a logger is installed: its class name, file name and
        // maximum size, each on its own line.
        if (loggerImpl_ != null)
        {
            strbuf.nl().p("logger impl = ").p(Util.getClassName(loggerImpl_));
            strbuf.nl().p("logfile name = ").p(loggerImpl_.getLogFile());
            strbuf.nl().p("logfile max size = ").p(loggerImpl_.getMaxLogFileSize());
        }

        return strbuf.end();
    }

    public void flush()
    {
        thread_.flush();
    }

    /**
     * 
     * 
     * @return LoggerBase
     */
    public LoggerBase getLogger()
    {
        return loggerImpl_;
    }

    /**
     * 
     * 
     * @param log LoggerBase
     * @return LoggerBase
     */
    public LoggerBase setLogger(LoggerBase log)
    {
        // The previous logger is closed before it is replaced, and it is returned already closed.
        // Passing null returns loggability decisions to LogConfig.
        LoggerBase old = loggerImpl_;

        if (old != null)
        {
            old.close();
        }

        loggerImpl_ = log;
        // The banner goes out at OUT level through the new logger before open() runs.
        beginOut().nl().p(copyright(false)).end();

        open();

        if (loggerImpl_ != null)
        {
            LogLevel def = loggerImpl_.getDefaultLevel();

            // UNKNOWN means the logger has no default level of its own, so the level already in
            // the config is kept.
            if (def != LogLevel.UNKNOWN)
            {
                setLogLevel(def);
            }
        }

        return old;
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isTraceOn()
    {
        // Same as isVerboseLoggable(); a null tag becomes "ECS" in isLoggable.
        return isVerboseLoggable();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isVerboseLoggable()
    {
        return isLoggable(null, LogLevel.VERBOSE);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isVerboseLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.VERBOSE);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginVerbose()
    {
        return begin(null, LogLevel.VERBOSE, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginVerbose(String tag)
    {
        return begin(tag, LogLevel.VERBOSE, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginVerbose(String tag, Byte msgCode, String user)
    {
        // msgCode and user are passed through to the loggability filters and stored on the record.
        return begin(tag, LogLevel.VERBOSE, msgCode, user);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void trace(T value)
    {
        // This check skips fetching a record when the level is off. begin() checks again through
        // record.isLoggable() and returns LogRecord.NOP when that fails.
        if (isVerboseLoggable())
        {
            begin(null, LogLevel.VERBOSE, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void verbose(T value)
    {
        // Same behaviour as trace(value).
        if (isVerboseLoggable())
        {
            begin(null, LogLevel.VERBOSE, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void verbose(String tag, T value)
    {
        if (isVerboseLoggable(tag))
        {
            begin(tag, LogLevel.VERBOSE, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isDebugOn()
    {
        return isDebugLoggable();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isDebugLoggable()
    {
        return isLoggable(null, LogLevel.DEBUG);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isDebugLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.DEBUG);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginDebug()
    {
        return begin(null, LogLevel.DEBUG, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginDebug(String tag)
    {
        return begin(tag, LogLevel.DEBUG, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginDebug(String tag, Byte msgCode, String user)
    {
        return begin(tag, LogLevel.DEBUG, msgCode, user);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void debug(T value)
    {
        if (isDebugLoggable())
        {
            begin(null, LogLevel.DEBUG, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void debug(String tag, T value)
    {
        if (isDebugLoggable(tag))
        {
            begin(tag, LogLevel.DEBUG, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isInfoOn()
    {
        return isInfoLoggable();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isInfoLoggable()
    {
        return isLoggable(null, LogLevel.INFO);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isInfoLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.INFO);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginInfo()
    {
        return begin(null, LogLevel.INFO, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginInfo(String tag)
    {
        return begin(tag, LogLevel.INFO, null, null);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void info(T value)
    {
        if (isInfoLoggable())
        {
            begin(null, LogLevel.INFO, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void info(String tag, T value)
    {
        if (isInfoLoggable(tag))
        {
            begin(tag, LogLevel.INFO, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isWarnOn()
    {
        return isWarnLoggable();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isWarnLoggable()
    {
        return isLoggable(null, LogLevel.WARN);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isWarnLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.WARN);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginWarn()
    {
        return begin(null, LogLevel.WARN, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginWarn(String tag)
    {
        return begin(tag, LogLevel.WARN, null, null);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void warn(T value)
    {
        if (isWarnLoggable())
        {
            begin(null, LogLevel.WARN, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void warn(String tag, T value)
    {
        if (isWarnLoggable(tag))
        {
            begin(tag, LogLevel.WARN, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isErrorOn()
    {
        return isErrorLoggable();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isErrorLoggable()
    {
        return isLoggable(null, LogLevel.ERROR);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isErrorLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.ERROR);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginError()
    {
        return begin(null, LogLevel.ERROR, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginError(String tag)
    {
        return begin(tag, LogLevel.ERROR, null, null);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void error(T value)
    {
        if (isErrorLoggable())
        {
            begin(null, LogLevel.ERROR, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param e Throwable
     */
    public void error(Throwable e)
    {
        // Java picks a p overload by static type. Here e is typed Throwable, whereas error(T)
        // passes a value erased to Object.
        if (isErrorLoggable())
        {
            begin(null, LogLevel.ERROR, null, null).p(e).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void error(String tag, T value)
    {
        if (isErrorLoggable(tag))
        {
            begin(tag, LogLevel.ERROR, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param e Throwable
     */
    public void error(String tag, Throwable e)
    {
        if (isErrorLoggable(tag))
        {
            begin(tag, LogLevel.ERROR, null, null).p(e).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isAssertOn()
    {
        return isAssertLoggable();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isAssertLoggable()
    {
        return isLoggable(null, LogLevel.ASSERT);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isAssertLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.ASSERT);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginAssert()
    {
        return begin(null, LogLevel.ASSERT, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginAssert(String tag)
    {
        return begin(tag, LogLevel.ASSERT, null, null);
    }

    /**
     * 
     * 
     * @param condition boolean
     * @param msg String
     */
    public void ensure_(boolean condition, String msg)
    {
        // This logs only the plain message at ASSERT level when the condition fails; nothing is
        // thrown.
        if (!condition && isAssertLoggable())
        {
            begin(null, LogLevel.ASSERT, null, null).p(msg).end();
        }
    }

    /**
     * 
     * 
     * @param condition boolean
     * @param msg String
     */
    public void assert_(boolean condition, String msg)
    {
        if (!condition && isAssertLoggable())
        {
            // The exception is created only when the assertion fails and ASSERT is loggable. It is
            // logged as the record's content and is not thrown.
            Logger.AssertFailureException assertFailureException = new Logger.AssertFailureException(msg);

            begin(null, LogLevel.ASSERT, null, null).p(assertFailureException).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param condition boolean
     * @param msg String
     */
    public void assert_(String tag, boolean condition, String msg)
    {
        if (!condition && isAssertLoggable(tag))
        {
            Logger.AssertFailureException assertFailureException = new Logger.AssertFailureException(msg);

            begin(tag, LogLevel.ASSERT, null, null).p(assertFailureException).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isFatalLoggable()
    {
        return isLoggable(null, LogLevel.FATAL);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isFatalLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.FATAL);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginFatal()
    {
        return begin(null, LogLevel.FATAL, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginFatal(String tag)
    {
        return begin(tag, LogLevel.FATAL, null, null);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void fatal(T value)
    {
        if (isFatalLoggable())
        {
            begin(null, LogLevel.FATAL, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void fatal(String tag, T value)
    {
        if (isFatalLoggable(tag))
        {
            begin(tag, LogLevel.FATAL, null, null).p(value).end();
        }
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isNoticeLoggable()
    {
        return isLoggable(null, LogLevel.NOTICE);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isNoticeLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.NOTICE);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginNotice()
    {
        return begin(null, LogLevel.NOTICE, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginNotice(String tag)
    {
        return begin(tag, LogLevel.NOTICE, null, null);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void notice(T value)
    {
        // There is no pre-check here: when NOTICE is not loggable, begin() returns LogRecord.NOP.
        begin(null, LogLevel.NOTICE, null, null).p(value).end();
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void notice(String tag, T value)
    {
        begin(tag, LogLevel.NOTICE, null, null).p(value).end();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isOutLoggable()
    {
        return isLoggable(null, LogLevel.OUT);
    }

    /**
     * 
     * 
     * @param tag String
     * @return boolean
     */
    public boolean isOutLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.OUT);
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord beginOut()
    {
        return begin(null, LogLevel.OUT, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @return LogRecord
     */
    public LogRecord beginOut(String tag)
    {
        return begin(tag, LogLevel.OUT, null, null);
    }

    /**
     * 
     * 
     * @param value T
     */
    public <T> void out(T value)
    {
        // OUT level output without a pre-check; begin() still filters it through
        // record.isLoggable().
        begin(null, LogLevel.OUT, null, null).p(value).end();
    }

    /**
     * 
     * 
     * @param tag String
     * @param value T
     */
    public <T> void out(String tag, T value)
    {
        begin(tag, LogLevel.OUT, null, null).p(value).end();
    }

    /**
     * 
     * 
     * @param name String
     * @param value T
     */
    public <T> void var(String name, T value)
    {
        // Writes "name = value" as one OUT record; for example var("n", 3) gives "n = 3".
        begin(null, LogLevel.OUT, null, null).p(name).p(" = ").p(value).end();
    }

    /**
     * 
     * 
     * @return LogRecord
     */
    public LogRecord begin()
    {
        return begin(null, LogLevel.OUT, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @param level LogLevel
     * @return LogRecord
     */
    LogRecord begin(String tag, LogLevel level, Byte msgCode, String user)
    {
        // A null tag is replaced with the same default that isLoggable uses, so the filter check
        // and the record use the same tag.
        if (tag == null)
        {
            tag = "ECS";
        }

        // The record carries tag, level, msgCode and user. Its own isLoggable() decides whether
        // anything below happens.
        LogRecord record = ThreadLogger.current(this, tag, level, msgCode, user);

        if (record.isLoggable())
        {
            // Only loggable records are time-stamped and given a buffer; filtered calls cost no
            // clock read or allocation.
            record.time_ = System.currentTimeMillis();

            if (record.showStackInfo())
            {
                // The index is found on the helper's own stack and then used on a new stack taken
                // here, one frame shallower. In the helper, [0] is Thread.getStackTrace and [1] is
                // the helper, so 1+2 = 3. Here [1] is begin, [2] is the public wrapper such as
                // info(), and [3] is the code that called info().
                int index = getStackTraceElementIndex();
                StackTraceElement ste = Thread.currentThread().getStackTrace()[index];
                record.classname_ = Util.getClassName(ste.getClassName());
                record.funcname_ = ste.getMethodName();
                record.filename_ = ste.getFileName();
                record.linenum_ = ste.getLineNumber();
            }

            // Each loggable record gets a new builder with an initial capacity of 64 characters;
            // it grows as text is appended.
            int bufSize = 64;
            record.buffer_ = new StringBuilder(bufSize);
            return record;
        }

        // A single shared no-op record is returned when the record is not loggable.
        return LogRecord.NOP;
    }

    private int getStackTraceElementIndex()
    {
        int index = 0;
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();

        // The scan stops at the first frame whose class name equals this object's runtime class
        // name. If no frame matches, index ends equal to the array length.
        for (index = 0; index < stes.length; index++)
        {
            if (stes[index].getClassName().equals(this.getClass().getName()))
            {
                // This skips from the helper's frame past begin's frame, aiming at the wrapper's
                // caller once begin takes its own trace.
                index += 2;
                break;
            }
        }

        return index;
    }

    /**
     * 
     * 
     * @param record LogRecord
     */
    public void add(LogRecord record)
    {
        // Queueing needs both a live thread and the usesLogThread_ option. The queued object is
        // record.copy(), not the record itself.
        if (thread_.isAlive() && option().usesLogThread_)
        {
            thread_.add(record.copy());
        }
        else
        {
            // Fallback: the record is printed on the calling thread.
            record.println();
        }
    }

    /**
     * 
     * 
     * @param text String
     */
    public void writeNetwork(String text)
    {
        // No level check; the level-filtered overload writeNetwork(LogLevel, String) calls this.
        clt_.send(text);
    }

    /**
     * 
     * 
     * @param text String
     */
    public void writeLogfile(String text)
    {
        // The installed logger owns file writing; without one, LogOption writes the text.
        if (loggerImpl_ != null)
        {
            loggerImpl_.writeLogFile(this, text);
        }
        else
        {
            option().writeLogFile(this, text);
        }
    }

    /**
     * 
     * 
     * @param text String
     */
    public void writeConsole(LogLevel level, String text)
    {
        // Console output is filtered by level alone, through LogConfig.
        if (isConsoleLoggable(level))
        {
            MiniLogger.writeConsole(text);
        }
    }

    /**
     * 
     * 
     * @param text String
     */
    public void writeLogfile(String tag, LogLevel level, Byte msgCode, String user, String text)
    {
        // Both filters must pass: the log file's level threshold, then the per-tag, message-code
        // and user filter.
        if (isLogfileLoggable(level) && isFileLoggable(tag, level, msgCode, user))
        {
            writeLogfile(text);
        }
    }

    /**
     * 
     * 
     * @param text String
     */
    public void writeNetwork(LogLevel level, String text)
    {
        if (isNetworkLoggable(level))
        {
            writeNetwork(text);
        }
    }

    /**
     * 
     * 
     * @param record LogRecord
     */
    public void writeRecord(LogRecord record)
    {
        // The record is rendered once and the same line goes to all three sinks. Each sink filters
        // on its own, so a line can appear on the console and not in the file.
        String line = record.toString();
        writeConsole(record.level_, line);
        writeNetwork(record.level_, line);
        writeLogfile(record.tag_, record.level_, record.msgCode_, record.user_, line);
    }

    /**
     * 
     * 
     * @return LogOption
     */
    public LogOption option()
    {
        // Reads the current option from the config on every call, so changes from setup() are seen
        // at once.
        return cfg_.getOption();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isConsoleOn()
    {
        return option().writeConsole_;
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isLogfileOn()
    {
        return option().writeLogfile_;
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isNetworkOn()
    {
        return option().writeNetwork_;
    }

    /**
     * 
     * 
     * @return int
     */
    public int getNetworkPort()
    {
        return option().networkPort_;
    }

    /**
     * 
     * 
     * @param level LogLevel
     * @return boolean
     */
    public boolean isConsoleLoggable(LogLevel level)
    {
        return cfg_.isConsoleLoggable(level);
    }

    /**
     * 
     * 
     * @param level LogLevel
     * @return boolean
     */
    public boolean isLogfileLoggable(LogLevel level)
    {
        return cfg_.isLogfileLoggable(level);
    }

    /**
     * 
     * 
     * @param level LogLevel
     * @return boolean
     */
    public boolean isNetworkLoggable(LogLevel level)
    {
        return cfg_.isNetworkLoggable(level);
    }

    /**
     * 
     * 
     * @param tag String
     * @param level LogLevel
     * @return boolean
     */
    public boolean isFileLoggable(String tag, LogLevel level, Byte msgCode, String user)
    {
        return cfg_.isFileLoggable(tag, level, msgCode, user);
    }

    /**
     * 
     * 
     * @param tag String
     * @param level LogLevel
     * @return boolean
     */
    public boolean isLoggable(String tag, LogLevel level)
    {
        return isLoggable(tag, level, null, null);
    }

    /**
     * 
     * 
     * @param tag String
     * @param level LogLevel
     * @param msgCode Byte
     * @param user String
     * @return boolean
     */
    public boolean isLoggable(String tag, LogLevel level, Byte msgCode, String user)
    {
        if (tag == null)
        {
            // Same default tag as begin(), so checks done in advance and record creation agree.
            tag = "ECS";
        }

        LoggerBase logger = getLogger();

        if (logger == null)
        {
            return cfg_.isLoggable(tag, level, msgCode, user);
        }
        else
        {
            // With a SimpleLogger installed, this goes to that logger's isFileLoggable, which
            // receives this MiniLog.
            return logger.isLoggable(this, tag, level, msgCode, user);
        }
    }

    /**
     * 
     * 
     * @param text String
     */
    public void setup(String text)
    {
        // Text configuration is passed to LogConfig together with this instance.
        cfg_.setup(this, text);
    }

    /**
     * 
     * 
     * @param in PmlInStream
     */
    public void setup(PmlInStream in)
    {
        cfg_.setup(this, in);
    }

    public void setupNetwork()
    {
        // The client is opened on the configured port when network output is on, and closed
        // otherwise. open() calls this right after config init.
        if (isNetworkOn())
        {
            clt_.open(getNetworkPort());
        }
        else
        {
            clt_.close();
        }
    }

    /**
     * 
     * 
     * @return PID
     */
    public String getPid()
    {
        LoggerBase logger = getLogger();

        // Without an installed logger there is no pid. SimpleLogger returns the runtime name up to
        // '@', for example "1234@host" gives "1234".
        if (logger == null)
        {
            return null;
        }

        return logger.getPid();
    }

    /**
     * 
     * 
     * @param level LogLevel
     */
    public void setLogLevel(LogLevel level)
    {
        // Sets the default level in LogConfig; setLogger calls this with the logger's own default
        // level.
        cfg_.setDefaultLevel(level);
    }

    public LogLevel setLogLevel(String tag, LogLevel level)
    {
        // Sets the level for a single tag and returns whatever LogConfig.setLevel returns.
        return cfg_.setLevel(tag, level);
    }

    /**
     * 
     * @return String
     */
    public String getCfgString()
    {
        return cfg_.toString();
    }

    @Override
    public String toString()
    {
        // The text form of this object is the config description, not logger state.
        return getCfgString();
    }
}
