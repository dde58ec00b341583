// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * How a sign-in proves the user.
 */
public enum LoginAuthType {
    LOGIN_E_AUTH_NORMAL,
    LOGIN_E_AUTH_TIKET
}
