// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

import java.util.List;

/**
 * An access site and its servers.
 */
public class LoginAuthorizeSiteInfo {
    private int numOfServer;
    private List<LoginAccessServer> accessServer;

    public int getNumOfServer() {
        return numOfServer;
    }

    public void setNumOfServer(int numOfServer) {
        this.numOfServer = numOfServer;
    }

    public List<LoginAccessServer> getAccessServer() {
        return accessServer;
    }
}
