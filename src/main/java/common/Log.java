package common;

/**
 * The log of the call SDK, written to the Android log.
 */
public final class Log {
    private Log() {
    }

    /**
     * Tag and message go unchanged to the Android log at the same level.
     */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }
}
