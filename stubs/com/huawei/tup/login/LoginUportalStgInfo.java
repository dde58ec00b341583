// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

import java.util.List;

/**
 * A secure gateway of an access site.
 */
public class LoginUportalStgInfo {
    private String stgUri;
    private String account;
    private String password;
    private String sipStgUri;
    private String eserverStgUri;
    private String maaStgUri;
    private String maaStgUriBackup;
    private List<String> msStgUriArray;

    public String getStgUri() {
        return stgUri;
    }

    public void setStgUri(String stgUri) {
        this.stgUri = stgUri;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSipStgUri() {
        return sipStgUri;
    }

    public void setSipStgUri(String sipStgUri) {
        this.sipStgUri = sipStgUri;
    }

    public String getEserverStgUri() {
        return eserverStgUri;
    }

    public void setEserverStgUri(String eserverStgUri) {
        this.eserverStgUri = eserverStgUri;
    }

    public String getMaaStgUri() {
        return maaStgUri;
    }

    public void setMaaStgUri(String maaStgUri) {
        this.maaStgUri = maaStgUri;
    }

    public String getMaaStgUriBackup() {
        return maaStgUriBackup;
    }

    public void setMaaStgUriBackup(String maaStgUriBackup) {
        this.maaStgUriBackup = maaStgUriBackup;
    }

    public List<String> getMsStgUriArray() {
        return msStgUriArray;
    }

    public void setMsStgUriArray(List<String> msStgUriArray) {
        this.msStgUriArray = msStgUriArray;
    }
}
