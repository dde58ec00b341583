// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Command: renews the token of the signed-in session.
 */
public class LoginRefreshToken {
    public static final int CMD = 0x30009;

    public int cmd = CMD;
}
