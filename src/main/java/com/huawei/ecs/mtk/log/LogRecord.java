package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;

/**
 * The "PAIN-FREE" logging operations.
 * <li> p(Object...): print one object.
 * <li> a(Object...): print one object with a pre space.
 * 
 */
public class LogRecord
{
    /** Empty log record. */
    public static final LogRecord EMPTY = new LogRecord();

    /** NOP log record. */
    public static final LogRecord NOP   = new LogRecordNOP();

    public LogRecord(){}

    public LogRecord(long thread_id, String thread_name)
    {
        threadId_   = thread_id;
        threadName_ = thread_name;
    }

    public LogRecord(LogRecord r)
    {
        threadId_   = r.threadId_;
        threadName_ = r.threadName_;
        // Shallow copy: buffer_ and option_ are shared with the source record, so text printed
        // into either record lands in the same buffer.
        log_        = r.log_;
        tag_        = r.tag_;
        level_      = r.level_;
        msgCode_    = r.msgCode_;
        user_       = r.user_;
        time_       = r.time_;
        classname_  = r.classname_;
        funcname_   = r.funcname_;
        filename_   = r.filename_;
        linenum_    = r.linenum_;
        buffer_     = r.buffer_;
        option_     = r.option_;
    }

    public LogRecord init(MiniLog log, String tag, LogLevel level, Byte msgcode, String user)
    {
        log_     = log;
        tag_     = tag;
        level_   = level;
        msgCode_ = msgcode;
        user_    = user;
        // A record starts with no buffer, so every print is dropped until a buffer is set;
        // isEmpty() is true until then.
        buffer_  = null;
        // Requires a non-null log; the option snapshot is taken from it here.
        option_  = log_.option();
        return this;
    }

    void clear()
    {
        log_ = null;
        buffer_ = null;
        option_ = null;
    }

    public LogRecord copy()
    {
        return new LogRecord(this);
    }

    public LogRecord allOn()
    {
        return setAllOn(true);
    }

    public LogRecord allOff()
    {
        return setAllOn(false);
    }

    public LogRecord setAllOn(boolean on)
    {
        LogRecord r = copy();
        // Option is copied before changing it so the shared LogOption of the source record and of
        // the MiniLog stay unchanged; only the returned copy sees the new setting.
        r.option_ = r.option_.copy().setAll(on);
        return r;
    }

    public LogRecord datetimeOn()
    {
        return setDateTimeOn(true);
    }

    public LogRecord datetimeOff()
    {
        return setDateTimeOn(false);
    }

    public LogRecord setDateTimeOn(boolean dt_on)
    {
        LogRecord r = copy();
        r.option_ = r.option_.copy().setDateTime(dt_on);
        return r;
    }

    public LogRecord stackinfoOn()
    {
        return setStackInfoOn(true);
    }

    public LogRecord stackinfoOff()
    {
        return setStackInfoOn(false);
    }

    public LogRecord setStackInfoOn(boolean si_on)
    {
        LogRecord r = copy();
        r.option_ = r.option_.copy().setStackInfo(si_on);
        return r;
    }

    public boolean showStackInfo()
    {
        return option_.showStackInfo();
    }

    /**
     * Empty.
     * @return true if the record has no buffer.
     */
    public boolean isEmpty()
    {
        return buffer_ == null;
    }

    /**
     * New line.
     * @return This log record.
     */
    public LogRecord nl()
    {
        return pr('\n');
    }

    /**
     * Print an object.
     * @param <T>
     *            The type of the object.
     * @param t
     *            The object.
     * @return This log record.
     */
    public <T> LogRecord p(T t)
    {
        return pr(t);
    }

    public LogRecord p(Throwable t)
    {
        return pr('\n').pr(MiniLogger.getStackTraceString(t));
    }

    /**
     * 打印集合。
     * @param c
     *            集合。
     * @return This log record.
     */
    public <T> LogRecord p(Collection<T> c)
    {
        // Nothing is printed once the record has no buffer. A null collection prints "{ }" with no
        // size prefix.
        if (!isEmpty())
        {
            if (c != null)
            {
                pr('[').pr(c.size()).pr(']');
            }
            pr("{");
            if (c != null)
            {
                for(T t : c)
                {
                    pr(" ").pr(t);
                }
            }
            pr(" }");
        }
        return this;
    }

    /**
     * 打印数组。
     * @param arr
     *            数组。
     * @return This log record.
     */
    public <T> LogRecord p(T[] arr)
    {
        // Same layout as the collection form: "[n]{ a b }", or just "{ }" for a null array.
        if (!isEmpty())
        {
            if (arr != null)
            {
                pr('[').pr(arr.length).pr(']');
            }
            pr("{");
            if (arr != null)
            {
                for(T t : arr)
                {
                    pr(" ").pr(t);
                }
            }
            pr(" }");
        }
        return this;
    }

    /**
     * 打印字节数组。
     * @param arr
     *            字节数组。
     * @return This log record.
     */
    public LogRecord p(byte[] arr)
    {
        return p(arr, Util.size(arr));
    }

    /**
     * 打印字节数组。
     * @param arr
     *            字节数组。
     * @param len
     *            字节数组长度。
     * @return This log record.
     */
    public LogRecord p(byte[] arr, int len)
    {
        return p(arr, 0, len);
    }
    
    /**
     * 打印字节数组。
     * @param arr   数组。
     * @param offset 开始偏移。
     * @param len   长度。
     * @return  This log record.
     */
    public LogRecord p(byte[] arr, int offset, int len)
    {
        if (!isEmpty())
        {
            pr("[").pr(len).pr("]");
            if (arr != null)
            {
                // Clamps len to the bytes left after offset, e.g. length 10, offset 4, len 8
                // prints 6 bytes; the bracketed count above still shows the requested 8. A
                // negative offset or an offset past the end is not checked.
                len = len > arr.length - offset ? arr.length - offset : len;
                for(int i = 0; i < len; ++i)
                {
                    // Inserts a space before every fourth byte after the first, so bytes group as
                    // 4-byte words.
                    if (i != 0 && (i & 3) == 0)
                    {
                        pr(' ');
                    }
                    pr(Util.int2hexstr(arr[i + offset], 1));
                }
            }
        }
        return this;
    }

    /**
     * 打印整型的16进制字符串。
     * @param val       数值。
     * @param width     宽度。
     * @return  This log record.
     */
    public LogRecord pHex(int val, int width)
    {
        return p(Util.int2hexstr(val, width));
    }

    /**
     * Print a pair "key=value".
     * @param <K>
     *            Type of the key.
     * @param <V>
     *            Type of the value.
     * @param k
     *            The key.
     * @param v
     *            The value.
     * @return This log record.
     */
    public <K, V> LogRecord p(K k, V v)
    {
        return pr(k).pr("=").pr(v);
    }

    /**
     * @param <T>
     *            The type of the object.
     * @param t
     *            The object.
     * @return This log record.
     */
    public <T> LogRecord a(T t)
    {
        return pr(' ').pr(t);
    }

    public LogRecord p()
    {
        return pr(' ');
    }

    /**
     * @param t
     *            The object.
     * @return This log record.
     */
    public <T> LogRecord pr(T t)
    {
        // Central sink: all print methods route here, and with no buffer the value is silently
        // discarded.
        if (buffer_ != null)
        {
            buffer_.append(t);
        }
        return this;
    }
    
    /**
     * 记录日志记录截止。<br>
     * 将当前日志记录交给日志对象。
     */
    public void end()
    {
        // Hands the record to the log only once; clearing buffer_ and log_ afterwards makes a
        // second end() or println() a no-op.
        if (buffer_ != null)
        {
            log_.add(this);
            buffer_ = null;
            log_ = null;
        }
    }

    /**
     * Print the record. <br>
     * Writes it to logger immediately.
     */
    public void println()
    {
        if (isEmpty())
        {
            return;
        }
        // Writes synchronously through the logger when one exists, otherwise through the log
        // itself.
        LoggerBase logger = log_.getLogger();
        if (logger != null)
        {
            logger.write(log_, this);
        }
        else
        {
            log_.writeRecord(this);
        }
        // Detaches the record so later prints and a repeated println() do nothing.
        log_ = null;
        buffer_ = null;
    }
    
    /**
     * 是否可打印的日志。
     * @return
     *          true 可打印的日志。
     *          false 不可打印的日志。
     */
    public boolean isLoggable()
    {
        // Requires log_ to be set; after end() or println() this throws because log_ is null.
        return log_.isLoggable(tag_, level_, msgCode_, user_);
    }

    private StringOutStream head(StringOutStream out)
    {
        out.p(Time.from(time_).toString(option().showDate_, option().showTime_, option().showMillis_, option().showTimeZone_));
        if (option().showTag_)
        {
            out.p(Character.valueOf('[')).p(tag_).p(Character.valueOf(']'));
        }
        if (option().showLevel_)
        {
            out.p(Character.valueOf('[')).p(level_).p(Character.valueOf(']'));
        }
        return out;
    }

    private StringOutStream body(StringOutStream out)
    {
        // Called with log_ still set, so body() and toString() only work before end() or println()
        // detach the record.
        String pid = log_.getPid();
        if (option().showPid_ && !Util.empty(pid))
        {
            out.p(Character.valueOf('[')).p(pid).p(Character.valueOf(']'));
        }
        if (option().showThreadName_ && !Util.empty(threadName_))
        {
            out.p(threadName_);
        }
        if (option().showTid_ && threadId_ != 0L)
        {
            // A thread id of 0 is treated as unknown and is not printed.
            out.p(Character.valueOf('{')).p(Long.valueOf(threadId_)).p("}");
        }
        if (option().showFuncName_)
        {
            if (option().showClassName_ && !Util.empty(classname_))
            {
                out.p(Character.valueOf(' ')).p(classname_);
            }
            if (!Util.empty(funcname_))
            {
                out.p(Character.valueOf('.')).p(funcname_);
            }
        }
        // With function names on but no file name, "()" is appended in place of the "(file:line)"
        // part.
        if (option().showFileLine_ && !Util.empty(filename_))
        {
            out.p(" (").p(filename_).p(Character.valueOf(':')).p(Integer.valueOf(linenum_)).p(Character.valueOf(')'));
        }
        else if (option().showFuncName_)
        {
            out.p("()");
        }
        if (level_.isVip())
        {
            out.p(" <<< ").p(level_).p(" >>>");
        }
        // Separates the prefix from the message text only when something was written before it.
        if (!out.isEmpty())
        {
            out.p(Character.valueOf(' '));
        }
        out.p(buffer_);
        return out;
    }
    
    private LogOption option()
    {
        return option_;
    }

    public String head()
    {
        StringOutStream out = StringOutStream.begin();
        head(out);
        return out.end();
    }

    public String body()
    {
        StringOutStream out = StringOutStream.begin();
        body(out);
        return out.end();
    }
    
    @Override
    public String toString()
    {
        StringOutStream out = StringOutStream.begin(); 
        head(out);
        body(out);
        return out.end();
    }
    
    /** 线程id。 */
    public long      threadId_   = 0L;
    /** 线程名称。 */
    public String    threadName_ = null;
    /** 日志对象。 */
    public MiniLog    log_        = null;
    /** 模块名字。 */
    public String    tag_        = "ECS";
    /** 日志级别。 */
    public LogLevel  level_      = null;
    /** 日志编码。 */
    public Byte      msgCode_    = null;
    /** 用户。 */
    public String    user_       = null;
    /** 时间戳。 */
    public long      time_       = 0L;
    /** 类名。 */
    public String    classname_  = null;
    /** 函数名字。 */
    public String    funcname_   = null;
    /** 文件名字。 */
    public String    filename_   = null;
    /** 行号。 */
    public int       linenum_;
    /** 内容缓冲区。 */
    public StringBuilder buffer_ = null;
    /** 选项。 */
    private LogOption option_ = null;
}
