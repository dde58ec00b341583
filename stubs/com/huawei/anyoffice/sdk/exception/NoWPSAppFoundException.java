// Stand-in for the secure-gateway SDK's NoWPSAppFoundException.
package com.huawei.anyoffice.sdk.exception;

public class NoWPSAppFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NoWPSAppFoundException(String message)
    {
        super(message);
    }
}
