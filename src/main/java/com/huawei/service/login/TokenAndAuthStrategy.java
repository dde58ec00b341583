/*
 * Declares how a login supplies its token and its numeric authentication type.
 */
package com.huawei.service.login;

public interface TokenAndAuthStrategy {
    String getLoginToken();
    short getAuthType();
}
