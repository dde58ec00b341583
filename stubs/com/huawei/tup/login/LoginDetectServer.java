// Stand-in for the TUP login SDK: its native library is not available here.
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

    public List<LoginSingleServerInfo> getServerInfo() {
        return serverInfo;
    }
}
