/*
 * Login strategy that reports authentication type 4 and an empty login token.
 */
package com.huawei.service.login;

public class TokenAndAutoStrategyEC3 implements TokenAndAuthStrategy {
    @Override
    public short getAuthType() {
        return 4;
    }

    @Override
    public String getLoginToken() {
        return "";
    }
}
