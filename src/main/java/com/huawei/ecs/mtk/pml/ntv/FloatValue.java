/*
 * Converts Float values to and from PML text. decode trims and uses Float.valueOf, so text past
 * float range, such as "1e50", reads as Infinity instead of failing.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Float value; no text means null.
 */
final class FloatValue
{
    private FloatValue()
    {
    }

    static ValueBase encode(Float value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Float decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Float.valueOf(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Float: " + text);
        }
    }
}
