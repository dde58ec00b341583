/*
 * Holds the three values that open the STG tunnel; they are set once in the constructor and only
 * read afterwards, and none of them is checked for null.
 */
package com.huawei.uportal.data;

/**
 * Account, password and certificate that open the STG tunnel.
 */
public class StgAuthInfo {
    private final String account;

    private final String password;

    private final String certificatePath;

    public StgAuthInfo(String account, String password, String certificatePath) {
        this.account = account;
        this.password = password;
        this.certificatePath = certificatePath;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getCertificatePath() {
        return certificatePath;
    }
}
