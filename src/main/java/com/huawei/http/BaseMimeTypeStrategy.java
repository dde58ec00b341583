/*
 * Strategy for setting MIME-related properties on an HTTP connection.
 */
package com.huawei.http;

import java.net.HttpURLConnection;

public interface BaseMimeTypeStrategy {

    void mimeTypeHandle(HttpURLConnection connection);
}
