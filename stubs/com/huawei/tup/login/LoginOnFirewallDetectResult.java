// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: how the servers can be reached.
 */
public class LoginOnFirewallDetectResult {
    public String description = "firewall detect result";
    public Param param = new Param();

    public LoginOnFirewallDetectResult(int result, int fireWallMode) {
        param.result = result;
        param.fire_wall_mode = fireWallMode;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public int fire_wall_mode;
    }
}
