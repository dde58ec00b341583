package com.huawei.ecs.mtk.codec;

/**
 * Raised when a codec stream cannot read or write a value.
 */
public class DecodeException extends Exception
{
    /**
     * Fixed, so that serialized instances stay readable when the class changes.
     */
    private static final long serialVersionUID = -2384329458231743391L;

    public DecodeException()
    {
    }

    public DecodeException(String message)
    {
        super(message);
    }

    public DecodeException(Throwable cause)
    {
        super(cause);
    }
}
