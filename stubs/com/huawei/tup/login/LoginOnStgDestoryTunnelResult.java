// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: whether the gateway tunnel is closed.
 */
public class LoginOnStgDestoryTunnelResult {
    public String description = "stg destory tunnel result";
    public Param param = new Param();

    public LoginOnStgDestoryTunnelResult(int result) {
        param.result = result;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
    }
}
