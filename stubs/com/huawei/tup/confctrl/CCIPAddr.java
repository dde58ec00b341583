// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * An IP address and its version.
 */
public class CCIPAddr {
    private String ip;
    private int ipVer;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpVer(int ipVer) {
        this.ipVer = ipVer;
    }
}
