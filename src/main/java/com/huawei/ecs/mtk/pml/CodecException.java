package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * Raised when PML text cannot be parsed or a unit cannot be read as the asked type.
 */
public class CodecException extends DecodeException
{
    private static final long serialVersionUID = -1442085137011423786L;

    /**
     * A DecodeException, so code that catches that also catches PML failures.
     */
    public CodecException(String message)
    {
        super(message);
    }

    public CodecException(Throwable cause)
    {
        super(cause);
    }
}
