/*
 * Converts Boolean values to and from PML text. encode gives null for null, and decode accepts
 * only true, false, 1 or 0 after trimming, so "TRUE" or "yes" fail.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Boolean value; no text means null.
 */
final class BooleanValue
{
    private BooleanValue()
    {
    }

    static ValueBase encode(Boolean value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Boolean decode(String text) throws CodecException
    {
        // Only null or zero-length text means null. Blank text such as " " trims to "" and fails.
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return parseBoolean(text.trim());
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Boolean: " + text);
        }
    }

    private static Boolean parseBoolean(String text)
    {
        if (text.equals("true") || text.equals("1"))
            return Boolean.TRUE;
        if (text.equals("false") || text.equals("0"))
            return Boolean.FALSE;
        throw new IllegalArgumentException(text);
    }
}
