/*
 * Lazily created singleton that records whether the last reported error code equalled
 * AUTHEN_ERROR_CODE (-23).
 */
package com.huawei.browser;

public class AuthenticateInfo {
    private static final int AUTHEN_ERROR_CODE = -23;
    private static AuthenticateInfo instance;
    private boolean isAuthenticateFailed = false;

    public static synchronized AuthenticateInfo getIns() {
        if (instance == null) {
            instance = new AuthenticateInfo();
        }
        return instance;
    }

    public void resetAuthenticateInfo() {
        isAuthenticateFailed = false;
    }

    public boolean isAuthenticateFailed() {
        return isAuthenticateFailed;
    }

    /**
     * Each call overwrites the flag, so any other error code clears it. The strategy callback runs
     * only for -23 and only when a strategy is given.
     */
    public void authenticateFailed(AuthenticateStrategy authenticateStrategy, int errorCode) {
        this.isAuthenticateFailed = (errorCode == AUTHEN_ERROR_CODE);
        if (authenticateStrategy != null
                && errorCode == AUTHEN_ERROR_CODE) {
            authenticateStrategy.authenticateFailedCallBack();
        }
    }


}
