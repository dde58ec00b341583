// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * What a sign-in is made with.
 */
public class LoginAuthorizeParam {
    private LoginAuthType authType;
    private String userTiket;
    private LoginAuthInfo authInfo;
    private LoginAuthServerInfo authServer;
    private String userAgent;
    private LoginSrcOfPswType srcOfPsw;

    public LoginAuthType getAuthType() {
        return authType;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public String getUserTiket() {
        return userTiket;
    }

    public void setUserTiket(String userTiket) {
        this.userTiket = userTiket;
    }

    public LoginAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(LoginAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public LoginAuthServerInfo getAuthServer() {
        return authServer;
    }

    public void setAuthServer(LoginAuthServerInfo authServer) {
        this.authServer = authServer;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSrcOfPsw(LoginSrcOfPswType srcOfPsw) {
        this.srcOfPsw = srcOfPsw;
    }
}
