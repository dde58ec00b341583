// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: opens the tunnel to the secure gateway.
 */
public class LoginBuildStgTunnel {
    public static final int CMD = 0x3000a;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginBuildStgTunnel(LoginStgParam stgParam) {
        param.stg_param = stgParam;
    }

    public static class Param {
        public LoginStgParam stg_param;
    }
}
