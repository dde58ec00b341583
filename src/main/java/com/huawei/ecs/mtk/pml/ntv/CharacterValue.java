/*
 * Converts Character values to and from PML text. decode keeps only the first character and does
 * not trim, so "abc" gives 'a' and " x" gives a blank.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a Character value; no text means null.
 */
final class CharacterValue
{
    private CharacterValue()
    {
    }

    static ValueBase encode(Character value)
    {
        return value == null ? null : new ValueString(value.toString());
    }

    static Character decode(String text) throws CodecException
    {
        if (text == null || text.length() == 0)
            return null;
        try
        {
            return Character.valueOf(text.charAt(0));
        }
        catch (RuntimeException e)
        {
            throw new CodecException("not a Character: " + text);
        }
    }
}
