// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: sets the login module up, with or without checking the server certificate.
 */
public class LoginInit {
    public static final int CMD = 0x30001;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginInit(String clientPath, LoginVerifyMode verifyMode) {
        param.client_path = clientPath;
        param.verify_mode = verifyMode;
    }

    public static class Param {
        public String client_path;
        public LoginVerifyMode verify_mode;
    }
}
