/*
 * Pairs a login storage-info object with an integer priority. Only the priority is stored here.
 * Every other getter and setter delegates to the wrapped object, so each setter writes straight
 * into that object rather than into a field of this class.
 */
package com.huawei.uportal.request.login;

import com.huawei.tup.login.LoginUportalStgInfo;

import java.util.List;

public class LoginUportalStgInfoEntity {
    /**
     * Never reassigned after construction, and the delegating accessors do no null check: a null
     * value here makes each of them throw NullPointerException.
     */
    private LoginUportalStgInfo info;

    private int priority;

    /**
     * Package-private, so only code in this package can create instances. The priority goes
     * through the public setter, which just assigns it.
     */
    LoginUportalStgInfoEntity(LoginUportalStgInfo info, int priority) {
        this.info = info;
        setPriority(priority);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the list exactly as the wrapped object gives it.
     */
    public List<String> getMsStgUriArray() {
        return info.getMsStgUriArray();
    }

    public void setMsStgUriArray(List<String> MsStgUriArray) {
        info.setMsStgUriArray(MsStgUriArray);
    }

    public String getAccount() {
        return info.getAccount();
    }

    public void setAccount(String account) {
        info.setAccount(account);
    }

    public String getStgUri() {
        return info.getStgUri();
    }

    public void setStgUri(String stgUri) {
        info.setStgUri(stgUri);
    }

    public String getEserverStgUri() {
        return info.getEserverStgUri();
    }

    public void setEserverStgUri(String eserverStgUri) {
        info.setEserverStgUri(eserverStgUri);
    }

    public String getMaaStgUriBackup() {
        return info.getMaaStgUriBackup();
    }

    public void setMaaStgUriBackup(String MaaStgUriBackup) {
        info.setMaaStgUriBackup(MaaStgUriBackup);
    }

    public String getMaaStgUri() {
        return info.getMaaStgUri();
    }

    public void setMaaStgUri(String MaaStgUri) {
        info.setMaaStgUri(MaaStgUri);
    }

    public String getPassword() {
        return info.getPassword();
    }

    public void setPassword(String password) {
        info.setPassword(password);
    }

    public String getSipStgUri() {
        return info.getSipStgUri();
    }

    public void setSipStgUri(String sipStgUri) {
        info.setSipStgUri(sipStgUri);
    }
}
