package com.huawei.ecs.mtk.log;

/**
 * What a log record shows and where records go.
 */
public class LogOption
{
    public boolean showDate_ = true;
    public boolean showTime_ = true;
    public boolean showMillis_ = true;
    public boolean showTimeZone_ = false;
    public boolean showTag_ = true;
    public boolean showLevel_ = true;
    public boolean showPid_ = false;
    public boolean showThreadName_ = false;
    public boolean showTid_ = true;
    public boolean showFuncName_ = false;
    public boolean showClassName_ = false;
    public boolean showFileLine_ = false;

    public boolean usesLogThread_ = true;
    /** Queued records beyond this number are dropped; 0 keeps all. */
    public int maxLogNum_ = 10000;

    public boolean writeConsole_ = true;
    public boolean writeLogfile_ = true;
    public boolean writeNetwork_ = false;
    public int networkPort_ = 5201;

    /**
     * A field-by-field copy. Any new field must be added here too, or copies get its initial value
     * instead.
     */
    public LogOption copy()
    {
        LogOption o = new LogOption();
        o.showDate_ = showDate_;
        o.showTime_ = showTime_;
        o.showMillis_ = showMillis_;
        o.showTimeZone_ = showTimeZone_;
        o.showTag_ = showTag_;
        o.showLevel_ = showLevel_;
        o.showPid_ = showPid_;
        o.showThreadName_ = showThreadName_;
        o.showTid_ = showTid_;
        o.showFuncName_ = showFuncName_;
        o.showClassName_ = showClassName_;
        o.showFileLine_ = showFileLine_;
        o.usesLogThread_ = usesLogThread_;
        o.maxLogNum_ = maxLogNum_;
        o.writeConsole_ = writeConsole_;
        o.writeLogfile_ = writeLogfile_;
        o.writeNetwork_ = writeNetwork_;
        o.networkPort_ = networkPort_;
        return o;
    }

    /**
     * Shows or hides every part of the record head.
     */
    public LogOption setAll(boolean on)
    {
        // Touches only the record head. Thread use, the queue limit and the write targets are left
        // as they are.
        showDate_ = showTime_ = showMillis_ = showTimeZone_ = on;
        showTag_ = showLevel_ = showPid_ = showThreadName_ = showTid_ = on;
        return setStackInfo(on);
    }

    public LogOption setDateTime(boolean on)
    {
        // Unlike setAll, this leaves showTimeZone_ as it is.
        showDate_ = showTime_ = showMillis_ = on;
        return this;
    }

    public LogOption setStackInfo(boolean on)
    {
        // Also sets each flag that showStackInfo checks, so setting true makes every record look
        // up its caller.
        showFuncName_ = showClassName_ = showFileLine_ = on;
        return this;
    }

    /**
     * Whether the caller's class, method or line is looked up for each record.
     */
    public boolean showStackInfo()
    {
        return showFuncName_ || showClassName_ || showFileLine_;
    }

    /**
     * Without a logger there is no log file: the text goes to the console only.
     */
    public void writeLogFile(MiniLog log, String text)
    {
    }
}
