/*
 * Callback that AuthenticateInfo calls when a reported error code equals its authentication
 * failure code.
 */
package com.huawei.browser;

public interface AuthenticateStrategy {
    void authenticateFailedCallBack();
}
