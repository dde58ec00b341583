// Stand-in for the secure-gateway SDK's UserNotAuthenticatedException.
package com.huawei.anyoffice.sdk.exception;

public class UserNotAuthenticatedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UserNotAuthenticatedException(String message)
    {
        super(message);
    }
}
