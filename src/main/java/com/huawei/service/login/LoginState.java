/*
 * Singleton holding the result of the last sign-in for the screens. Every accessor is synchronized
 * on the one instance, so a read sees the last write made from any thread.
 * LoginUtil.checkIfServiceUpdating compares loginCode with MAA_RESET_ERROR to tell whether the
 * server answered that it is being reset.
 */
package com.huawei.service.login;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;

/**
 * The outcome of the last sign-in, for the screens.
 */
public final class LoginState {
    private static final LoginState INSTANCE = new LoginState();

    /**
     * Null until a sign-in result is set.
     */
    private ResponseCode loginCode;

    private String description;

    private boolean loginByOtherMobile;

    private boolean uportalInitialPassword;

    /**
     * Result of the check of the server's HTTPS certificate; 0 when it passed or was not made.
     */
    private int checkHttpsCertiResult;

    private LoginState() {
    }

    public static LoginState instance() {
        // Created eagerly and never replaced, so all callers share these fields.
        return INSTANCE;
    }

    public synchronized ResponseCode getLoginCode() {
        return loginCode;
    }

    public synchronized void setLoginCode(ResponseCode loginCode) {
        this.loginCode = loginCode;
    }

    public synchronized String getDescription() {
        return description;
    }

    public synchronized void setDescription(String description) {
        this.description = description;
    }

    public synchronized boolean isLoginByOtherMobile() {
        return loginByOtherMobile;
    }

    public synchronized void setLoginByOtherMobile(boolean loginByOtherMobile) {
        this.loginByOtherMobile = loginByOtherMobile;
    }

    public synchronized boolean isUportalInitialPassword() {
        return uportalInitialPassword;
    }

    public synchronized void setIsUportalInitialPassword(boolean initialPassword) {
        this.uportalInitialPassword = initialPassword;
    }

    public synchronized int getCheckHttpsCertiResult() {
        // Holds 0 while nothing else has been stored in this instance.
        return checkHttpsCertiResult;
    }
}
