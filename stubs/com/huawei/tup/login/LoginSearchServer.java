// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: checks that the portal server answers.
 */
public class LoginSearchServer {
    public static final int CMD = 0x30005;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginSearchServer(LoginAuthServerInfo authServer) {
        param.auth_server = authServer;
    }

    public static class Param {
        public LoginAuthServerInfo auth_server;
    }
}
