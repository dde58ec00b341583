// Stand-in for the HTTP part of the IM SDK, whose native library cannot be had here. Requests
// are made with the Java HTTP client to the host and port of their handle; the answer (or the
// error) comes through the callback on a thread of its own, as the library sends it.
package imssdk;

import com.huawei.meeting.http.HttpSdkCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpSdk {
    private static final int TIMEOUT_MS = 30000;

    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tup-http");
        thread.setDaemon(true);
        return thread;
    });

    private final HttpSdkCallBack callback;

    private final Map<Integer, String> hosts = new HashMap<>();

    private int lastHandle;

    private HttpSdk(HttpSdkCallBack callback) {
        this.callback = callback;
    }

    public static HttpSdk registerCallback(HttpSdkCallBack callback) {
        return new HttpSdk(callback);
    }

    public int HttpInit(String param) {
        return 0;
    }

    public synchronized int HttpUninit() {
        hosts.clear();
        return 0;
    }

    /**
     * A handle for requests to one host: TLS modes other than 0 use HTTPS.
     */
    public synchronized String HttpCreateHandle(String param) {
        String scheme = "0".equals(tag(param, "tlsmode")) ? "http://" : "https://";
        hosts.put(++lastHandle, scheme + tag(param, "hostip") + ":" + tag(param, "hostport"));
        return "<ret>0</ret><handle>" + lastHandle + "</handle>";
    }

    public synchronized int HttpReleaseHandle(int handle) {
        hosts.remove(handle);
        return 0;
    }

    public int HttpSend(String param) {
        return request(param, null, null);
    }

    public int HttpDownloadFile(String param) {
        return request(param, null, new File(tag(param, "filepath")));
    }

    public int HttpUploadFile(String param) {
        return request(param, new File(tag(param, "filepath")), null);
    }

    /**
     * Starts the request of the handle that the parameters name; 1 when there is no such handle.
     */
    private synchronized int request(String param, File upload, File download) {
        int handle = Integer.parseInt(tag(param, "handle").trim());
        String host = hosts.get(handle);
        if (host == null) {
            return 1;
        }
        String url = tag(param, "url");
        String target = url.startsWith("http") ? url : host + url;
        REQUESTS.execute(() -> answer(handle, param, target, upload, download));
        return 0;
    }

    private void answer(int handle, String param, String target, File upload, File download) {
        byte[] body = new byte[0];
        int errcode = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(tag(param, "method").isEmpty() ? "GET" : tag(param, "method"));
            connection.setRequestProperty("Content-Type", tag(param, "Content-Type"));
            byte[] out = upload != null ? Files.readAllBytes(upload.toPath())
                    : tag(param, "body").getBytes(StandardCharsets.UTF_8);
            if (out.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream stream = connection.getOutputStream()) {
                    stream.write(out);
                }
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? body : readAll(in);
            }
            if (status >= 400) {
                errcode = status;
            } else if (download != null) {
                Files.write(download.toPath(), body);
            }
        } catch (IOException e) {
            errcode = 1;
        }
        callback.notifyCallback(handle, "<errcode>" + errcode + "</errcode>", body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }
}
