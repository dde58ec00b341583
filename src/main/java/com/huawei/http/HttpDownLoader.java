/*
 * Runs a blocking HTTP GET and streams the body into a file. The MIME-type strategy sees the
 * connection before the status is read. A status other than 200 reports failure without writing
 * the file. While bytes are copied, progress messages carry the url, and the success message
 * carries the path. On an IOException the partial file is deleted before failure is reported, and
 * the finally block always disconnects.
 */
package com.huawei.http;

import android.os.Handler;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one address to one file, on the calling thread. A handler, when given, gets the
 * progress (1 to 99 percent), then DOWNLOAD_SUCCESS or DOWNLOAD_FAIL.
 */
public class HttpDownLoader {
    /**
     * Both codes lie outside 1 to 99, so a handler can tell them apart from progress percentages
     * in msg.what.
     */
    public static final int DOWNLOAD_SUCCESS = 10000;

    public static final int DOWNLOAD_FAIL = -10000;

    private static final int TIMEOUT_MILLIS = 30000;

    private static final int BUFFER = 8192;

    private final Handler handler;

    private final String url;

    private final String path;

    private final boolean notifyProgress;

    /**
     * This default is used unless registerMimeTypeStrategy is called before download.
     */
    private BaseMimeTypeStrategy mimeTypeStrategy = new DefaultMimeTypeStrategy();

    public HttpDownLoader(String url, String path) {
        this(null, url, path, false);
    }

    public HttpDownLoader(Handler handler, String url, String path) {
        this(handler, url, path, false);
    }

    public HttpDownLoader(Handler handler, String url, String path, boolean notifyProgress) {
        this.handler = handler;
        this.url = url;
        this.path = path;
        this.notifyProgress = notifyProgress;
    }

    /**
     * Sees the connection before its body is read; it may close it to stop the download.
     */
    public void registerMimeTypeStrategy(BaseMimeTypeStrategy strategy) {
        this.mimeTypeStrategy = strategy;
    }

    /**
     * The connection follows the scheme of the address, HTTPS or not.
     */
    public void download(boolean isHttps) {
        HttpURLConnection connection = null;
        File file = FileUtil.newFile(path);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            mimeTypeStrategy.mimeTypeHandle(connection);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                sendFail();
                return;
            }
            // getContentLength returns -1 when the server sends no length. The percent then stays
            // 0, and no progress is sent.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[BUFFER];
                long done = 0;
                int lastPercent = 0;
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                    done += read;
                    // The long multiply comes before the divide, so large files don't overflow.
                    // Example: total 200000 and done 16384 gives 8.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Each percent goes out at most once and only ever rises. Holding back 100
                    // leaves completion to DOWNLOAD_SUCCESS.
                    if (notifyProgress && percent > lastPercent && percent < 100) {
                        lastPercent = percent;
                        send(percent, url);
                    }
                }
            }
            // This is reached only after try-with-resources has closed both streams, so the file
            // is complete when its path is sent.
            sendSuccess();
        } catch (IOException e) {
            Logger.error("eSpaceService", "http download failed : " + e.getMessage());
            // Deleting the partial file keeps a truncated download from being left at the path.
            if (file.exists() && !file.delete()) {
                Logger.warn("eSpaceService", "partial download not deleted");
            }
            sendFail();
        } finally {
            // The connection is null when building the URL or opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    protected void sendSuccess() {
        send(DOWNLOAD_SUCCESS, path);
    }

    protected void sendFail() {
        send(DOWNLOAD_FAIL, null);
    }

    /**
     * With no handler, every outcome passes unreported.
     */
    private void send(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
