/*
 * Receives error text to show, or a description with a password-reset URL.
 */
package com.huawei.espace.common;

/**
 * 处理应答错误<br>
 * 
 */
public interface OnResponseError {
    public void onResponseError(final String description);
    public void onForgetPwd(final String description, final String forgetPwdURL);
}
