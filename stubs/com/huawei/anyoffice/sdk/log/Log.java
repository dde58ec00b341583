// Stand-in for the secure-gateway SDK's log: writes to the Android log.
package com.huawei.anyoffice.sdk.log;

public final class Log
{
    private Log()
    {
    }

    /**
     * The SDK's own log file is not kept; the Android log is always there.
     */
    public static boolean init(String path, int level)
    {
        return true;
    }

    public static void d(String tag, String msg)
    {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg)
    {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        android.util.Log.e(tag, msg);
    }
}
