/*
 * Converts Short values to and from PML text. decode trims and accepts -32768 to 32767, so "40000"
 * becomes a CodecException quoting the untrimmed text.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Short value; no text means null.
 */
final class ShortValue
{
    private ShortValue()
    {
    }

    static ValueBase encode(Short value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Short decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Short.valueOf(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Short: " + text);
        }
    }
}
