/*
 * Converts Byte values to and from PML text. decode trims and accepts -128 to 127, so "200"
 * becomes a CodecException quoting the untrimmed text.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Byte value; no text means null.
 */
final class ByteValue
{
    private ByteValue()
    {
    }

    static ValueBase encode(Byte value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Byte decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Byte.valueOf(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Byte: " + text);
        }
    }
}
