package com.huawei.http;

import java.net.HttpURLConnection;

/**
 * Default mime
 */
public class DefaultMimeTypeStrategy implements BaseMimeTypeStrategy {
    /**
     * This leaves the connection's content type as it is.
     */
    @Override
    public void mimeTypeHandle(HttpURLConnection conn) {
        // default is do nothing
    }
}
