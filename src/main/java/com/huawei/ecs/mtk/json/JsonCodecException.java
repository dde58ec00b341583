package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * Raised when JSON text does not parse or a member does not read as its field's type.
 */
public class JsonCodecException extends DecodeException
{
    /**
     * Fixed, so that serialized instances stay readable when the class changes.
     */
    private static final long serialVersionUID = -3017262148855139027L;

    public JsonCodecException(String message)
    {
        // A subclass of DecodeException, so read_i can pass it through a traversal unwrapped.
        super(message);
    }
}
