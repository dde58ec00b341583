// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * The portal server to sign in to.
 */
public class LoginAuthServerInfo {
    private LoginServerType serverType;
    private String serverUrl;
    private int serverPort;
    private String serverVersion;
    private String proxyUrl;

    public LoginServerType getServerType() {
        return serverType;
    }

    public void setServerType(LoginServerType serverType) {
        this.serverType = serverType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }
}
