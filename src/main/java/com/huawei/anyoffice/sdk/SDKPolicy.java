package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;

/**
 * The gateway's policy for this app; there is none until a user has signed in to the gateway.
 */
public final class SDKPolicy
{
    private static final SDKPolicy INSTANCE = new SDKPolicy();

    private SDKPolicy()
    {
    }

    public static SDKPolicy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Always throws, so a caller must catch it and choose its own screenshot default.
     */
    public boolean shouldDisableScreenShot() throws UserNotAuthenticatedException
    {
        throw new UserNotAuthenticatedException("no gateway policy before a gateway sign-in");
    }
}
