// Stand-in for the cloud call record part of the IM SDK, whose native library cannot be had here.
// The record service runs on this machine: its time is this machine's time, and it takes the
// call records of users that give their id and token.
package imssdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CloudRecord {
    private static final ExecutorService ANSWERS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tup-cloud-record");
        thread.setDaemon(true);
        return thread;
    });

    private final CloudRecordCallBack callback;

    private int lastHandle;

    private CloudRecord(CloudRecordCallBack callback) {
        this.callback = callback;
    }

    public static CloudRecord registerCallback(CloudRecordCallBack callback) {
        return new CloudRecord(callback);
    }

    public int tupimcloudrecordinit(String param) {
        return 0;
    }

    /**
     * Answers with a handle at once; the service time follows through the callback.
     */
    public synchronized String tupimcloudrecordgetconfiginfo(String param) {
        int handle = ++lastHandle;
        long serverTime = System.currentTimeMillis() / 1000;
        ANSWERS.execute(() -> callback.notifyCallback(handle, "<servertime>" + serverTime + "</servertime>", null));
        return "<handle>" + handle + "</handle>";
    }

    /**
     * Takes the call record; error 1 when it names no user or token.
     */
    public synchronized String tupimcloudrecordsendcallinfo(String param) {
        if (isEmpty(tag(param, "useid")) || isEmpty(tag(param, "token"))) {
            return "<error>1</error>";
        }
        return "<error>0</error>";
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty() || "null".equals(text);
    }
}
