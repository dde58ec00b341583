/*
 * Converts Double values to and from PML text. decode trims and uses Double.valueOf, so forms such
 * as "1e3" and "NaN" are read, and unparsable text becomes a CodecException.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Double value; no text means null.
 */
final class DoubleValue
{
    private DoubleValue()
    {
    }

    static ValueBase encode(Double value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Double decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Double.valueOf(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Double: " + text);
        }
    }
}
