/*
 * Converts Integer values to and from PML text. decode trims and parses decimal, so "2147483648",
 * one past the int range, becomes a CodecException.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Integer value; no text means null.
 */
final class IntegerValue
{
    private IntegerValue()
    {
    }

    static ValueBase encode(Integer value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Integer decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Integer.valueOf(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Integer: " + text);
        }
    }
}
