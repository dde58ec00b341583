// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Where the sign-in password comes from.
 */
public enum LoginSrcOfPswType {
    LOGIN_E_SRCPSW_USER
}
