package com.huawei.ecs.mtk.log;

/**
 * Log levels, lowest first. VERBOSE to ASSERT carry the values of android.util.Log; FATAL, NOTICE
 * and OUT rank above them, so a record of those levels passes any threshold below them.
 */
public enum LogLevel
{
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
    FATAL(8),
    NOTICE(9),
    OUT(10),
    /**
     * At -1, below every real level. get returns it for names it does not know, and LoggerBase
     * takes it as "no level".
     */
    UNKNOWN(-1);

    private final int value_;

    LogLevel(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    /**
     * Levels that the record head marks, so they stand out in a log file.
     */
    public boolean isVip()
    {
        return this == ASSERT || this == FATAL;
    }

    /**
     * The level named by text (case ignored), or UNKNOWN.
     */
    public static LogLevel get(String text)
    {
        for (LogLevel l : values())
        {
            // equalsIgnoreCase is false for null text, so a null name yields UNKNOWN.
            if (l.name().equalsIgnoreCase(text))
                return l;
        }
        return UNKNOWN;
    }
}
