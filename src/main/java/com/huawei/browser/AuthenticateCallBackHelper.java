/*
 * Holds a public, settable AuthenticateStrategy; VPNWork extends this class and hands the strategy
 * to AuthenticateInfo on each network change.
 */
package com.huawei.browser;

public class AuthenticateCallBackHelper {
    public AuthenticateStrategy authenticateStrategy;

    public void setAuthenticateStrategy(AuthenticateStrategy strategy) {
        this.authenticateStrategy = strategy;
    }
}
