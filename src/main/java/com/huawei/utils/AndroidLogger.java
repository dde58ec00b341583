/*
 * Writes each record both to the Android system log and, through the LoggerBase file methods, to a
 * log file. isLoggable accepts a record if either sink would take it. write then sends the bare
 * body to Android and the head plus body to the file. writeAndroidLog repeats the Android check,
 * so a record accepted only for the file does not reach logcat.
 */
package com.huawei.utils;

import android.util.Log;

import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.LogRecord;
import com.huawei.ecs.mtk.log.LoggerBase;
import com.huawei.ecs.mtk.log.MiniLog;

/**
 * 同时输出到Android日志和日志文件的记录器
 */
public class AndroidLogger extends LoggerBase
{
    /**
     * Default size cap of 1,048,576 bytes, used by the one-argument and no-argument constructors.
     */
    public static final long MAX_LOG_FILE_SIZE = 1024 * 1024; // 1M
    
    public AndroidLogger()
    {
        this(null);
    }
    
    public AndroidLogger(String name)
    {
        this(name, MAX_LOG_FILE_SIZE);
    }
    
    public AndroidLogger(String name, long maxSizeBytes)
    {
        super(name, maxSizeBytes);
    }
    
    @Override
    public boolean isLoggable(MiniLog miniLog, String tag, LogLevel level)
    {
        return isFileLoggable(miniLog, tag, level, null, null) || isAndroidLoggable(tag, level);
    }
    
    @Override
    public void write(MiniLog miniLog, LogRecord record)
    {
        writeAndroidLog(record.tag_, record.level_, record.body());
        writeFileLog(miniLog, record.tag_, record.level_, record.msgCode_, record.user_, record.head() + record.body());
    }
    
    private boolean isAndroidLoggable(String tag, LogLevel level)
    {
        return Log.isLoggable(tag, level.value());
    }
    
    private void writeAndroidLog(String tag, LogLevel level, String message)
    {
        if (!isAndroidLoggable(tag, level))
        {
            return;
        }
        // LogLevel values equal to Android priorities map to the matching call; any other value is
        // logged at verbose with its level name in brackets.
        switch (level.value())
        {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.v(tag, "[" + level.toString() + "] " + message);
                break;
        }
    }
}
