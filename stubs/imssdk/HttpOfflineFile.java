// Stand-in for the offline file part of the IM SDK, whose native library cannot be had here. The
// file server is a folder of this machine: an upload copies the file there and answers with its
// address, a download copies it back, a delete removes it. Results come through the callback on
// a thread of their own, as the transfer library sends them, and only after a short while (the
// callers register a handle's callback once the call that gave them the handle has returned).
package imssdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class HttpOfflineFile {
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "tup-offline-files");

    private static final int UPLOAD = 1;

    private static final int DOWNLOAD = 2;

    private static final long TRANSFER_MS = 300;

    private static final ScheduledExecutorService TRANSFERS = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tup-offline-file");
        thread.setDaemon(true);
        return thread;
    });

    private final HttpOfflineFileCallBack callback;

    private int lastHandle;

    private HttpOfflineFile(HttpOfflineFileCallBack callback) {
        this.callback = callback;
    }

    public static HttpOfflineFile registerCallback(HttpOfflineFileCallBack callback) {
        return new HttpOfflineFile(callback);
    }

    public int tupofflinefileinit(String param) {
        return STORE.isDirectory() || STORE.mkdirs() ? 0 : 1;
    }

    public int tupofflinefileuninit() {
        return 0;
    }

    public int tupofflinefilerelease(int handle) {
        return 0;
    }

    /**
     * The file server takes every user that names an account.
     */
    public String tupofflinefileLogin(String param) {
        boolean named = !tag(param, "loginname").isEmpty();
        return "<errcode>" + (named ? 0 : 1) + "</errcode><statuscode>" + (named ? 200 : 401) + "</statuscode>";
    }

    public synchronized String tupofflinefileuploadfile(String param) {
        File source = new File(tag(param, "filepath"));
        if (!source.isFile()) {
            return "<errcode>1</errcode>";
        }
        int handle = ++lastHandle;
        File stored = new File(STORE, UUID.randomUUID() + "_" + source.getName());
        TRANSFERS.schedule(() -> {
            int status = copy(source, stored) ? 200 : 500;
            long size = stored.length();
            if (status == 200) {
                callback.notifyCallback(handle, "<isfileprogress>1</isfileprogress><filecurrentsize>" + size
                        + "</filecurrentsize><filetotalsize>" + size + "</filetotalsize>", null);
            }
            callback.notifyCallback(handle, "<statuscode>" + status + "</statuscode><filerspcallbacktype>" + UPLOAD
                    + "</filerspcallbacktype><filerspdownloadurl>" + url(stored) + "</filerspdownloadurl>", null);
        }, TRANSFER_MS, TimeUnit.MILLISECONDS);
        return "<errcode>0</errcode><filehandle>" + handle + "</filehandle>";
    }

    /**
     * A picture's thumbnail is the picture itself here.
     */
    public synchronized String tupofflinefiledownloadfile(String param) {
        File stored = stored(tag(param, "filedownurl"));
        File target = new File(tag(param, "filepath"));
        int handle = ++lastHandle;
        TRANSFERS.schedule(() -> {
            int status = stored == null || !stored.isFile() ? 404 : copy(stored, target) ? 200 : 500;
            callback.notifyCallback(handle, "<statuscode>" + status + "</statuscode><filerspcallbacktype>" + DOWNLOAD
                    + "</filerspcallbacktype>", null);
        }, TRANSFER_MS, TimeUnit.MILLISECONDS);
        return "<errcode>0</errcode><filehandle>" + handle + "</filehandle>";
    }

    public String tupofflinefiledeletefile(String param) {
        File stored = stored(tag(param, "filechar"));
        return "<errcode>" + (stored != null && stored.delete() ? 0 : 404) + "</errcode>";
    }

    /**
     * The stored file of an address that this class handed out, or null for any other.
     */
    private static String url(File stored) {
        return "file://" + stored.getAbsolutePath();
    }

    private static File stored(String url) {
        String prefix = url(STORE) + File.separator;
        if (!url.startsWith(prefix)) {
            return null;
        }
        String name = url.substring(prefix.length());
        int thumbnail = name.indexOf("/thumbnail");
        return new File(STORE, thumbnail < 0 ? name : name.substring(0, thumbnail));
    }

    private static boolean copy(File from, File to) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }
}
