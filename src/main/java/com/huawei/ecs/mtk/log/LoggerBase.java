/*
 * Base for the pluggable log writers. Its loggability checks fall through to the MiniLog's own tag
 * and level rules, and its write methods hand the work back to the MiniLog, so a subclass
 * overrides only what it changes. writeLogFile appends lines to one file, opening it on first use
 * and rotating it by size. The object's lock guards the file state and is shared by writeLogFile
 * and close.
 */
package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.pml.PmlInStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A log writer plugged into Logger: it decides which records it takes and where they go. This base
 * appends them to a log file (when it has one); once the file passes its size limit it is kept as
 * "name.bak" and a new one is started.
 */
public abstract class LoggerBase
{
    private final String logFile_;
    private final long maxLogFileSize_;
    private final LogLevel defaultLevel_;
    private OutputStream out_;
    /**
     * Bytes in the open file: its length when opened plus each UTF-8 line written since.
     */
    private long size_;

    protected LoggerBase()
    {
        // No file and no size limit, so writeLogFile does nothing.
        this(null, 0);
    }

    protected LoggerBase(String logFile, long maxLogFileSize)
    {
        this(logFile, maxLogFileSize, LogLevel.UNKNOWN);
    }

    protected LoggerBase(String logFile, long maxLogFileSize, LogLevel defaultLevel)
    {
        logFile_ = logFile;
        maxLogFileSize_ = maxLogFileSize;
        defaultLevel_ = defaultLevel;
    }

    public String getLogFile()
    {
        return logFile_;
    }

    public long getMaxLogFileSize()
    {
        return maxLogFileSize_;
    }

    /**
     * The level this logger wants set when it is installed; UNKNOWN keeps the current one.
     */
    public LogLevel getDefaultLevel()
    {
        return defaultLevel_;
    }

    public String getPid()
    {
        return null;
    }

    public boolean isLoggable(MiniLog log, String tag, LogLevel level, Byte msgCode, String user)
    {
        return isLoggable(log, tag, level);
    }

    public boolean isLoggable(MiniLog log, String tag, LogLevel level)
    {
        // Both isLoggable forms end in isFileLoggable. The five-argument form drops msgCode and
        // user on the way, so they reach the MiniLog as null.
        return isFileLoggable(log, tag, level, null, null);
    }

    public boolean isFileLoggable(MiniLog log, String tag, LogLevel level, Byte msgCode, String user)
    {
        return log.isFileLoggable(tag, level, msgCode, user);
    }

    public void write(MiniLog log, LogRecord record)
    {
        log.writeRecord(record);
    }

    public void writeFileLog(MiniLog log, String tag, LogLevel level, Byte msgCode, String user, String text)
    {
        log.writeLogfile(tag, level, msgCode, user, text);
    }

    public synchronized void writeLogFile(MiniLog log, String text)
    {
        if (logFile_ == null)
            return;
        try
        {
            // The file opens on the first write, after close, or once the count passes the limit,
            // and a limit of 0 or less never rotates. The check comes before the write, so a file
            // can pass the limit by one line: with a limit of 1000 and 990 bytes, a 20-byte line
            // makes 1010, and the next write rotates.
            if (out_ == null || (maxLogFileSize_ > 0 && size_ > maxLogFileSize_))
                openFile();
            byte[] line = (text + "\n").getBytes(StandardCharsets.UTF_8);
            out_.write(line);
            // Flushed after each line, so every written line reaches the file without waiting for
            // close.
            out_.flush();
            size_ += line.length;
        }
        catch (IOException e)
        {
            // A failed write is reported to the console and the line is lost. The IOException does
            // not reach the caller.
            MiniLogger.writeConsole("log file " + logFile_ + ": " + e);
        }
    }

    private void openFile() throws IOException
    {
        // Drops any open stream before a new one replaces it.
        close();
        File file = new File(logFile_);
        // Only an oversized file is rotated: the older .bak is deleted, and this file becomes the
        // new .bak.
        if (maxLogFileSize_ > 0 && file.length() > maxLogFileSize_)
        {
            File bak = new File(logFile_ + ".bak");
            if (bak.exists() && !bak.delete())
                MiniLogger.writeConsole("cannot delete " + bak);
            if (!file.renameTo(bak))
                MiniLogger.writeConsole("cannot rename " + file);
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs())
            MiniLogger.writeConsole("cannot create " + dir);
        // Appending to an existing file continues its count from the file's current length.
        size_ = file.length();
        out_ = new FileOutputStream(file, true);
    }

    public synchronized void close()
    {
        if (out_ != null)
        {
            try
            {
                out_.close();
            }
            catch (IOException e)
            {
                MiniLogger.writeConsole("log file " + logFile_ + ": " + e);
            }
            // Cleared so that the next write opens the file again.
            out_ = null;
        }
    }

    /**
     * Applies tag(level) settings, as Logger.setup does.
     */
    public void setup(PmlInStream in)
    {
        Logger.setup(in);
    }

    @Override
    public String toString()
    {
        // Shows the shared Logger configuration, not this logger's file.
        return Logger.getCfgString();
    }
}
