// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Whether the server certificate is checked.
 */
public enum LoginVerifyMode {
    LOGIN_E_VERIFY_MODE_NONE,
    LOGIN_E_VERIFY_MODE_SERVER
}
