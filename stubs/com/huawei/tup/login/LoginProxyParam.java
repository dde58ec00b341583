// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * An HTTP proxy and its credentials.
 */
public class LoginProxyParam {
    private String address;
    private String password;
    private String userName;
    private int port;

    public LoginProxyParam(String address, String password, String userName, int port) {
        this.address = address;
        this.password = password;
        this.userName = userName;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public int getPort() {
        return port;
    }
}
