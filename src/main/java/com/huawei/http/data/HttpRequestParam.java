/*
 * Carries the settings of one HTTP download as plain fields set one at a time. Nothing is checked,
 * converted or derived, so each getter returns exactly what its setter last stored, or null or 0
 * if it was never set. The setters can be called in any order, and a partly filled object is
 * possible.
 */
package com.huawei.http.data;

/**
 * A file to download over HTTP: where from, where to, and how the server is signed in to.
 */
public class HttpRequestParam {
    private String account;

    private String password;

    /**
     * The method name is stored as given text; nothing here matches it against the methods that
     * HTTP defines.
     */
    private String method;

    /**
     * 0 plain HTTP, 1 HTTPS.
     */
    private int tlsMode;

    private int authMode;

    private String url;

    private String filePath;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getTlsMode() {
        return tlsMode;
    }

    public void setTlsMode(int tlsMode) {
        this.tlsMode = tlsMode;
    }

    public int getAuthMode() {
        return authMode;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
