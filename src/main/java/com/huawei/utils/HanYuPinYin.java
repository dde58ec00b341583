package com.huawei.utils;

import android.icu.text.Transliterator;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Spells names in Hanyu Pinyin (without tones) for sorting, indexing and searching.
 */
public final class HanYuPinYin
{
    private static Transliterator transliterator;

    private HanYuPinYin()
    {
    }

    /**
     * The transliterator is built on first use and then shared. synchronized keeps concurrent
     * first calls from building two.
     */
    private static synchronized Transliterator getTransliterator()
    {
        if (transliterator == null)
        {
            // Han-Latin adds tone marks, Latin-ASCII strips them, and Lower lowers the case. So
            // "中" becomes "zhong".
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    private static String spell(String str)
    {
        return getTransliterator().transliterate(str);
    }

    /**
     * @return the pinyin of each Chinese character of str, run together; other characters stay
     */
    public static String toHanYuPinyin(String str)
    {
        if (str == null || str.isEmpty())
        {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            // Characters are spelled one by one, so syllables join without spaces. For example,
            // "张三" gives "zhangsan".
            sb.append(isChinese(c) ? spell(String.valueOf(c)).trim() : String.valueOf(c));
        }
        return sb.toString();
    }

    public static String getPinyin(String str)
    {
        return toHanYuPinyin(str);
    }

    /**
     * @return the first letters of the pinyin of each Chinese character, other characters as they are
     */
    public static String getPinyinHead(String str)
    {
        if (str == null || str.isEmpty())
        {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if (isChinese(c))
            {
                String py = spell(String.valueOf(c)).trim();
                // A character with no spelling adds nothing.
                if (!py.isEmpty())
                {
                    // For example, "张三A" gives "zsA".
                    sb.append(py.charAt(0));
                }
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @return the pinyin of a country name in upper case, for the country code list's index
     */
    public static String getPinyinCountryCode(String str)
    {
        String py = toHanYuPinyin(str);
        // Locale.ENGLISH makes upper-casing independent of the device's language.
        return py == null ? null : py.toUpperCase(Locale.ENGLISH);
    }

    /**
     * @return str without its accents, e.g. "é" as "e"
     */
    public static String deAccent(String str)
    {
        if (str == null)
        {
            return null;
        }
        String nfd = Normalizer.normalize(str, Normalizer.Form.NFD);
        // NFD splits a letter from its accents, which are then removed as combining marks.
        return nfd.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    private static boolean isChinese(char c)
    {
        // Only U+4E00 to U+9FA5 counts. Other Han characters, and those outside the BMP, pass
        // through unchanged.
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
