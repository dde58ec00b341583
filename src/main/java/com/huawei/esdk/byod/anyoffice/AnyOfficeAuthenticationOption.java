/*
 * Mutable sign-in settings for the secure gateway. Each field keeps Java's default (false or null)
 * until its setter is called. The getters return the last value set, and no method checks or
 * combines fields.
 */
package com.huawei.esdk.byod.anyoffice;

import java.net.InetSocketAddress;

/**
 * How the user signs in to the secure gateway: by single sign-on, or with an account at the
 * gateway's internet or intranet address.
 */
public class AnyOfficeAuthenticationOption {
    /**
     * False until set, so by default the option describes a sign-in with username and password.
     */
    private boolean authenticateUseSSO;

    private String username;

    /**
     * Kept as a plain String for as long as this object lives.
     */
    private String password;

    /**
     * Host and port of the gateway as reached from the internet; null until set.
     */
    private InetSocketAddress internetGatewayAddress;

    /**
     * Host and port of the gateway as reached inside the intranet; null until set.
     */
    private InetSocketAddress intranetGatewayAddress;

    private String authenticationTitle;

    /**
     * False until set.
     */
    private boolean authenticateInBackground;

    public boolean isAuthenticateUseSSO() {
        return authenticateUseSSO;
    }

    public void setAuthenticateUseSSO(boolean authenticateUseSSO) {
        this.authenticateUseSSO = authenticateUseSSO;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public InetSocketAddress getInternetGatewayAddress() {
        return internetGatewayAddress;
    }

    public void setInternetGatewayAddress(InetSocketAddress internetGatewayAddress) {
        this.internetGatewayAddress = internetGatewayAddress;
    }

    public InetSocketAddress getIntranetGatewayAddress() {
        return intranetGatewayAddress;
    }

    public void setIntranetGatewayAddress(InetSocketAddress intranetGatewayAddress) {
        this.intranetGatewayAddress = intranetGatewayAddress;
    }

    public String getAuthenticationTitle() {
        return authenticationTitle;
    }

    public void setAuthenticationTitle(String authenticationTitle) {
        this.authenticationTitle = authenticationTitle;
    }

    public boolean isAuthenticateInBackground() {
        return authenticateInBackground;
    }

    public void setAuthenticateInBackground(boolean authenticateInBackground) {
        this.authenticateInBackground = authenticateInBackground;
    }
}
