// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

import java.util.List;

/**
 * What a sign-in answers with.
 */
public class LoginUportalAuthorizeResult {
    private String userName;
    private String realUserAccount;
    private String authToken;
    private int authMode;
    private LoginSingleServerInfo authSerinfo;
    private int deployMode;
    private int is_first_login;
    private String sipAccount;
    private String sipPassword;
    private String sipDomain;
    private int passwordType;
    private String registerServer;
    private List<LoginSingleServerInfo> allSipServer;
    private List<LoginAuthorizeSiteInfo> siteInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealUserAccount() {
        return realUserAccount;
    }

    public void setRealUserAccount(String realUserAccount) {
        this.realUserAccount = realUserAccount;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getAuthMode() {
        return authMode;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public LoginSingleServerInfo getAuthSerinfo() {
        return authSerinfo;
    }

    public void setAuthSerinfo(LoginSingleServerInfo authSerinfo) {
        this.authSerinfo = authSerinfo;
    }

    public int getDeployMode() {
        return deployMode;
    }

    public void setDeployMode(int deployMode) {
        this.deployMode = deployMode;
    }

    public int getIs_first_login() {
        return is_first_login;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public String getSipDomain() {
        return sipDomain;
    }

    public void setSipDomain(String sipDomain) {
        this.sipDomain = sipDomain;
    }

    public int getPasswordType() {
        return passwordType;
    }

    public String getRegisterServer() {
        return registerServer;
    }

    public void setRegisterServer(String registerServer) {
        this.registerServer = registerServer;
    }

    public List<LoginSingleServerInfo> getAllSipServer() {
        return allSipServer;
    }

    public void setAllSipServer(List<LoginSingleServerInfo> allSipServer) {
        this.allSipServer = allSipServer;
    }

    public List<LoginAuthorizeSiteInfo> getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(List<LoginAuthorizeSiteInfo> siteInfo) {
        this.siteInfo = siteInfo;
    }
}
