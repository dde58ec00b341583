/*
 * Holds the thresholds that decide which log records pass: a default level plus per-tag levels,
 * compared through LogLevel.value(). setup fills them from PML text, and toString writes them back
 * in the same tag(level) form.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.pml.ntv.Unit;

import java.util.Map;
import java.util.TreeMap;

/**
 * Which records pass: a default level and a level per tag. setup reads a PML list of
 * tag(level) pairs, where the tag "default" sets the default, e.g. "(default(INFO)TCP(DEBUG))".
 */
public class LogConfig
{
    private static final String DEFAULT_TAG = "default";

    private LogOption option_ = new LogOption();
    /**
     * setDefaultLevel writes this without the lock while getLevel reads it under the lock.
     * volatile makes a new default visible to other threads.
     */
    private volatile LogLevel default_ = LogLevel.DEBUG;
    /**
     * A TreeMap, so toString lists the tags in sorted order.
     */
    private final Map<String, LogLevel> levels_ = new TreeMap<String, LogLevel>();

    public void init(MiniLog log)
    {
    }

    public LogOption getOption()
    {
        return option_;
    }

    public void setDefaultLevel(LogLevel level)
    {
        default_ = level;
    }

    /**
     * Sets the level of one tag and returns the one it had (the default when it had none).
     */
    public synchronized LogLevel setLevel(String tag, LogLevel level)
    {
        LogLevel old = levels_.put(tag, level);
        return old == null ? default_ : old;
    }

    public synchronized LogLevel getLevel(String tag)
    {
        LogLevel l = tag == null ? null : levels_.get(tag);
        return l == null ? default_ : l;
    }

    public boolean isLoggable(String tag, LogLevel level, Byte msgCode, String user)
    {
        // A record passes when its level's value reaches the tag's threshold. With TCP at INFO
        // (4), DEBUG (3) is dropped and WARN (5) passes. A null level never passes.
        return level != null && level.value() >= getLevel(tag).value();
    }

    public boolean isFileLoggable(String tag, LogLevel level, Byte msgCode, String user)
    {
        return isLoggable(tag, level, msgCode, user);
    }

    public boolean isConsoleLoggable(LogLevel level)
    {
        return option_.writeConsole_;
    }

    public boolean isLogfileLoggable(LogLevel level)
    {
        return option_.writeLogfile_;
    }

    public boolean isNetworkLoggable(LogLevel level)
    {
        return option_.writeNetwork_;
    }

    public void setup(MiniLog log, String text)
    {
        PmlInStream in = PmlInStream.parse(text);
        // Text that does not parse changes nothing.
        if (in != null)
            setup(log, in);
    }

    public void setup(MiniLog log, PmlInStream in)
    {
        for (Unit u : in.unit().children())
        {
            LogLevel level = LogLevel.get(u.valueString());
            // An unknown level name is warned about and skipped. A later entry for the same tag
            // replaces an earlier one.
            if (level == LogLevel.UNKNOWN)
            {
                log.beginWarn().p("unknown log level ").p(u.toPml()).end();
            }
            else if (DEFAULT_TAG.equals(u.name()))
            {
                setDefaultLevel(level);
            }
            else
            {
                setLevel(u.name(), level);
            }
        }
    }

    @Override
    public synchronized String toString()
    {
        StringBuilder sb = new StringBuilder("(");
        sb.append(DEFAULT_TAG).append('(').append(default_).append(')');
        for (Map.Entry<String, LogLevel> e : levels_.entrySet())
            sb.append(e.getKey()).append('(').append(e.getValue()).append(')');
        return sb.append(')').toString();
    }
}
