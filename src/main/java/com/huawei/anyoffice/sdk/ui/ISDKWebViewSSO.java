package com.huawei.anyoffice.sdk.ui;

/**
 * Lets the app sign a web page in by single sign-on.
 */
public interface ISDKWebViewSSO
{
    void ssoCallback(String url);

    boolean shouldExcuteCallback(String url);
}
