// Stand-in for the secure-gateway SDK's NoRMSAppFoundException.
package com.huawei.anyoffice.sdk.exception;

public class NoRMSAppFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NoRMSAppFoundException(String message)
    {
        super(message);
    }
}
