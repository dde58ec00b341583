// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * The servers of one access site.
 */
public class LoginAccessServer {
    private int isMainSite;
    private int priority;
    private String sipUri;
    private String svnUri;
    private String maaUri;
    private String maaUriBackup;
    private String httpsproxyUri;
    private String androidpushUri;
    private String msParamUri;
    private LoginUportalStgInfo stgInfo;

    public int getIsMainSite() {
        return isMainSite;
    }

    public int getPriority() {
        return priority;
    }

    public String getSipUri() {
        return sipUri;
    }

    public String getSvnUri() {
        return svnUri;
    }

    public String getMaaUri() {
        return maaUri;
    }

    public String getMaaUriBackup() {
        return maaUriBackup;
    }

    public String getHttpsproxyUri() {
        return httpsproxyUri;
    }

    public String getAndroidpushUri() {
        return androidpushUri;
    }

    public String getMsParamUri() {
        return msParamUri;
    }

    public LoginUportalStgInfo getStgInfo() {
        return stgInfo;
    }
}
