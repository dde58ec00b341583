/*
 * Converts Long values to and from PML text. decode trims and parses decimal, accepting a leading
 * sign, while "9223372036854775808" is past the range and fails.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Long value; no text means null.
 */
final class LongValue
{
    private LongValue()
    {
    }

    static ValueBase encode(Long value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Long decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Long.valueOf(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Long: " + text);
        }
    }
}
