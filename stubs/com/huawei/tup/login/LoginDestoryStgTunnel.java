// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: closes the tunnel to the secure gateway.
 */
public class LoginDestoryStgTunnel {
    public static final int CMD = 0x3000b;

    public int cmd = CMD;
}
