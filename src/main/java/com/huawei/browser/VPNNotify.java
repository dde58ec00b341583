/*
 * Gets the VPN connection result; VPNWork calls one of these after a login attempt or a network
 * status change.
 */
package com.huawei.browser;

public interface VPNNotify {
    void onConnectSuccess();
    void onConnectError();
}
