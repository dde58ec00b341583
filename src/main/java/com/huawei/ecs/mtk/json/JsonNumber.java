package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.util.Dumper;

import java.math.BigDecimal;

/**
 * A JSON number, kept as its text. A time is its count of milliseconds.
 */
public class JsonNumber extends JsonValue
{
    /**
     * Kept as text, so large or precise numbers pass through unchanged until they are read.
     */
    private final String text_;

    public JsonNumber(Number value)
    {
        // A null Number gives the text "null", which decimal() then rejects.
        text_ = String.valueOf(value);
    }

    public JsonNumber(Time value)
    {
        // A time is stored as milliseconds, which read_i turns back into a Time with Time.from.
        text_ = String.valueOf(value.toMilliseconds());
    }

    /**
     * A number as the parser found it; it must be a valid decimal number.
     */
    public JsonNumber(String text)
    {
        text_ = text;
    }

    /**
     * The value, or JsonCodecException when the text is no number.
     */
    public BigDecimal decimal() throws JsonCodecException
    {
        try
        {
            // Surrounding whitespace is allowed, so " 1e3 " reads as 1E+3.
            return new BigDecimal(text_.trim());
        }
        catch (NumberFormatException e)
        {
            throw new JsonCodecException("not a number: " + text_);
        }
    }

    @Override
    public String toString()
    {
        return text_;
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.raw(text_);
    }
}
