// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: signs in to the portal.
 */
public class LoginAuthorize {
    public static final int CMD = 0x30007;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginAuthorize(LoginAuthorizeParam authorizeParam) {
        param.authorize_param = authorizeParam;
    }

    public static class Param {
        public LoginAuthorizeParam authorize_param;
    }
}
