/*
 * Pairs one server entry with an integer priority; both are set once in the constructor and only
 * read afterwards.
 */
package com.huawei.uportal.request.login;

import com.huawei.tup.login.LoginSingleServerInfo;

/**
 * One STG server and its priority.
 */
public class LoginStgServerInfo {
    private final LoginSingleServerInfo singleServerInfo;

    private final int priority;

    public LoginStgServerInfo(LoginSingleServerInfo singleServerInfo, int priority) {
        this.singleServerInfo = singleServerInfo;
        this.priority = priority;
    }

    public LoginSingleServerInfo getSingleServerInfo() {
        return singleServerInfo;
    }

    public int getPriority() {
        return priority;
    }
}
