// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * The account and password of a sign-in.
 */
public class LoginAuthInfo {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
