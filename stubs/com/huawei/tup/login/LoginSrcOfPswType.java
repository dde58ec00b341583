// Stand-in for the TUP login SDK: its native library is not available here.
package com.huawei.tup.login;

/**
 * Where the sign-in password comes from.
 */
public enum LoginSrcOfPswType {
    LOGIN_E_SRCPSW_USER
}
