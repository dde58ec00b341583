// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * A server address and port.
 */
public class LoginSingleServerInfo {
    private String serverUri;
    private int serverPort;

    public LoginSingleServerInfo(String serverUri, int serverPort) {
        this.serverUri = serverUri;
        this.serverPort = serverPort;
    }

    public String getServerUri() {
        return serverUri;
    }

    public int getServerPort() {
        return serverPort;
    }
}
