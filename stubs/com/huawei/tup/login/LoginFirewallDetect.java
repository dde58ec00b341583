// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: finds out how the servers can be reached.
 */
public class LoginFirewallDetect {
    public static final int CMD = 0x30006;

    public int cmd = CMD;
    public Param param = new Param();

    public LoginFirewallDetect(LoginDetectServer detectServer) {
        param.detect_server = detectServer;
    }

    public static class Param {
        public LoginDetectServer detect_server;
    }
}
