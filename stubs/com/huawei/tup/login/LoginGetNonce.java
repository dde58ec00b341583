// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: asks for a one-time number for the signed-in session.
 */
public class LoginGetNonce {
    public static final int CMD = 0x30008;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginGetNonce(String token) {
        param.token = token;
    }

    public static class Param {
        public String token;
    }
}
