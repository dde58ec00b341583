// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * The kind of server signed in to.
 */
public enum LoginServerType {
    LOGIN_E_SERVER_TYPE_PORTAL
}
