/*
 * Builds a SpannableString of the text with a foreground colour span over each non-overlapping
 * match of the pattern. Null text yields an empty string.
 */
package com.huawei.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the parts of a text that match a pattern.
 */
public final class SpannableStringUtil
{
    private SpannableStringUtil()
    {
    }

    public static SpannableString genSpanString(String text, int color, Pattern pattern)
    {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // With no text or no pattern, the uncoloured (possibly empty) string is returned.
        if (text == null || pattern == null)
        {
            return span;
        }
        Matcher m = pattern.matcher(text);
        while (m.find())
        {
            span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
