package com.huawei.service.login;

/**
 * Hears how the uPortal part of a sign-in went.
 */
public interface EC6LoginCallback {
    LoginM getLoginModel();

    void onAccountForbid();

    /**
     * The server and push addresses are known; the sign-in goes on to the server.
     */
    void onFillMaaAndPushData();

    /**
     * The strategy always calls this last, after the more specific callbacks.
     */
    void onResultNotify(LoginError error);

    void onUreAutoError(String forgetPasswordUrl);

    void onUreAccountLocked();

    void onUportalConnectSuccess();

    void onUportalLoginCommonError();
}
