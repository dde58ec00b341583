// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

import java.util.List;

/**
 * The servers to check.
 */
public class LoginDetectServer {
    private int serverNum;
    private List<LoginSingleServerInfo> serverInfo;

    public LoginDetectServer(int serverNum, List<LoginSingleServerInfo> serverInfo) {
        this.serverNum = serverNum;
        this.serverInfo = serverInfo;
    }

    public int getServerNum() {
        return serverNum;
    }
}
