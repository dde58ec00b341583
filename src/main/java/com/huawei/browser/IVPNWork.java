/*
 * Entry point for starting a VPN connection and getting its result through a VPNNotify.
 */
package com.huawei.browser;

public interface IVPNWork {
    void doWhenVpnConnect(VPNNotify runable);
}
