// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: sets the HTTP proxy the login module goes through.
 */
public class LoginSetProxy {
    public static final int CMD = 0x30004;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginSetProxy(LoginProxyParam proxyParam) {
        param.proxy_param = proxyParam;
    }

    public static class Param {
        public LoginProxyParam proxy_param;
    }
}
