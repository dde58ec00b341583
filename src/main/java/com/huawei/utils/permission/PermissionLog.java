package com.huawei.utils.permission;

import android.util.Log;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.log.LoggerBase;

/**
 * The log of the time before the app may write its log file: messages go to the system log until
 * the storage permission is granted, then to the file logger that was set.
 */
public final class PermissionLog
{
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static final PermissionLog INS = new PermissionLog();

    /**
     * Set on one thread and read on any thread that logs.
     */
    private volatile LoggerBase logger;

    private PermissionLog()
    {
    }

    public static PermissionLog getsInstance()
    {
        return INS;
    }

    public void setLogger(LoggerBase fileLogger)
    {
        logger = fileLogger;
        ready();
    }

    /**
     * @return whether the file logger writes, installing it once the permission is granted
     */
    private boolean ready()
    {
        LoggerBase l = logger;
        if (l == null)
        {
            // Until a file logger is handed over, whatever logger is installed is used, if any.
            return Logger.getLogger() != null;
        }
        // Checked on every message, so the first message after the grant installs the file logger.
        // The context test comes first because isGranted needs it.
        if (Logger.getLogger() != l && LocContext.getContext() != null && NewPermissionUtils.isGranted(STORAGE))
        {
            Logger.setLogger(l);
        }
        // A different logger installed meanwhile sends messages to the system log until the grant
        // lets this one back in.
        return Logger.getLogger() == l;
    }

    public void debug(String tag, String msg)
    {
        if (ready())
        {
            Logger.debug(tag, msg);
        }
        else
        {
            Log.d(tag, msg);
        }
    }

    public void info(String tag, String msg)
    {
        if (ready())
        {
            Logger.info(tag, msg);
        }
        else
        {
            Log.i(tag, msg);
        }
    }

    public void warn(String tag, String msg)
    {
        if (ready())
        {
            Logger.warn(tag, msg);
        }
        else
        {
            Log.w(tag, msg);
        }
    }

    public void error(String tag, Object msg)
    {
        if (ready())
        {
            Logger.error(tag, msg);
        }
        else
        {
            // String.valueOf turns a null message into "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
