// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * How much the login module logs.
 */
public enum LoginLogLevel {
    LOGIN_E_LOG_ERROR,
    LOGIN_E_LOG_DEBUG
}
