package com.huawei.uportal;

import com.huawei.service.login.TokenAndAuthStrategy;

/**
 * Signs in to the servers with the token that the uPortal sign-in gave.
 */
public class TokenAndAutoStrategyEC6 implements TokenAndAuthStrategy {
    /**
     * Type 4 is the uPortal token.
     */
    @Override
    public short getAuthType() {
        return 4;
    }

    @Override
    public String getLoginToken() {
        // Read on each call, so a newly saved token is used without a new strategy. It is never
        // null; it is "" when no token is set.
        return UportalConnectManager.getIns().getToken();
    }
}
