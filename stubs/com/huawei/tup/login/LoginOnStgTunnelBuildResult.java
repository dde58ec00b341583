// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: whether the gateway tunnel is open.
 */
public class LoginOnStgTunnelBuildResult {
    public String description = "stg tunnel build result";
    public Param param = new Param();

    public LoginOnStgTunnelBuildResult(int result) {
        param.result = result;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
    }
}
