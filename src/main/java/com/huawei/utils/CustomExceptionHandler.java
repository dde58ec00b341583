package com.huawei.utils;

/**
 * Catches the exceptions that no thread catches, then lets the handler that was in place before
 * end the process.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * This captures whatever handler was the default when this object was built. Build it before
     * installing it.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // With no earlier handler, nothing more happens with the exception.
        if (defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
