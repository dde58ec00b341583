// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

import java.util.List;

/**
 * The gateways to tunnel to and the account to use.
 */
public class LoginStgParam {
    private List<LoginSingleServerInfo> stgServer;
    private List<Integer> priority;
    private String password;
    private String account;
    private String certificatePath;
    private int serverNum;

    public LoginStgParam(List<LoginSingleServerInfo> stgServer, List<Integer> priority, String password, String account, String certificatePath, int serverNum) {
        this.stgServer = stgServer;
        this.priority = priority;
        this.password = password;
        this.account = account;
        this.certificatePath = certificatePath;
        this.serverNum = serverNum;
    }

    public List<LoginSingleServerInfo> getStgServer() {
        return stgServer;
    }

    public List<Integer> getPriority() {
        return priority;
    }

    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public int getServerNum() {
        return serverNum;
    }
}
