// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: changes the account the gateway tunnel uses.
 */
public class LoginUpdateStgAuthInfo {
    public static final int CMD = 0x3000c;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginUpdateStgAuthInfo(String account, String password) {
        param.account = account;
        param.password = password;
    }

    public static class Param {
        public String account;
        public String password;
    }
}
