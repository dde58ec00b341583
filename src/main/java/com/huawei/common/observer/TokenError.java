package com.huawei.common.observer;

/**
 * The observed event that a request failed on its token: the server no longer knows the session.
 */
public class TokenError
{
    private final int error;

    public TokenError(int error)
    {
        // The code is kept as given and returned unchanged by getError.
        this.error = error;
    }

    public int getError()
    {
        return error;
    }
}
