package com.huawei.http;

import com.huawei.http.data.HttpRequestParam;

/**
 * The file transfers that are not of a cloud account (certificates, address book uploads): they
 * go through the same transfer library, whose answers reach the processor registered here.
 */
public final class HttpManager extends HttpCloud {
    /**
     * The single instance, made when the class loads.
     */
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void init(String logPath) {
        // Sets up the transfer library with this log path.
        initHttpSdk(logPath);
    }

    /**
     * Returns the handle that the answers name; the transfer carries no account token.
     */
    public int downLoadFile(HttpRequestParam param) {
        // The empty token marks a transfer with no cloud account; answers name the handle returned
        // here.
        return download("", param.getUrl(), param.getFilePath()).getHandle();
    }
}
