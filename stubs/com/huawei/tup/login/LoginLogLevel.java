// Stand-in for the TUP login SDK: its native library is not available here.
package com.huawei.tup.login;

/**
 * How much the login module logs.
 */
public enum LoginLogLevel {
    LOGIN_E_LOG_ERROR,
    LOGIN_E_LOG_DEBUG
}
