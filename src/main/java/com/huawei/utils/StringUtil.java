package com.huawei.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: empty checks, number conversion, the tag lookups of the XML bodies that the
 * servers send, and phone number clean-up.
 */
public final class StringUtil
{
    /**
     * A number compared loosely matches when this many last digits agree.
     */
    private static final int MIN_MATCH_LENGTH = 7;

    /**
     * 62 letters and digits; each character is drawn uniformly from them.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * One shared SecureRandom; it can be used from several threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtil()
    {
    }

    public static boolean isStringEmpty(String str)
    {
        // Whitespace-only text counts as empty, so "  " is empty.
        return str == null || str.trim().isEmpty();
    }

    public static int stringToInt(String str)
    {
        return stringToInt(str, 0);
    }

    public static int stringToInt(String str, int def)
    {
        if (str == null)
        {
            return def;
        }
        try
        {
            // Surrounding blanks are ignored. Out-of-range text such as "3000000000" gives def.
            return Integer.parseInt(str.trim());
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    public static long stringToLong(String str)
    {
        if (str == null)
        {
            return 0L;
        }
        try
        {
            // Null or unparsable text gives 0, the same as a real "0".
            return Long.parseLong(str.trim());
        }
        catch (NumberFormatException e)
        {
            return 0L;
        }
    }

    public static float stringToFloat(String str, float def)
    {
        if (str == null)
        {
            return def;
        }
        try
        {
            return Float.parseFloat(str.trim());
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    /**
     * @return true for "1" and "true" (any case)
     */
    public static boolean stringToBoolean(String str)
    {
        // Anything else, including "yes" and "0", is false.
        return str != null && ("1".equals(str.trim()) || "true".equalsIgnoreCase(str.trim()));
    }

    /**
     * @return the numbers of a list such as "1;2;3", skipping the parts that are no number
     */
    public static List<Integer> stringToIntListBySymbol(String str, String symbol)
    {
        List<Integer> list = new ArrayList<Integer>();
        if (str == null || symbol == null)
        {
            return list;
        }
        // Pattern.quote splits on symbol literally, so "|" and "." work as written. "1;x;;3" gives
        // [1, 3].
        for (String part : str.split(Pattern.quote(symbol)))
        {
            try
            {
                list.add(Integer.parseInt(part.trim()));
            }
            catch (NumberFormatException e)
            {
                // not a number: skipped
            }
        }
        return list;
    }

    public static String build(List<String> list, String symbol)
    {
        StringBuilder sb = new StringBuilder();
        if (list == null)
        {
            return "";
        }
        for (String s : list)
        {
            // The separator goes only between items: ["a","b"] with "," gives "a,b". A null item
            // prints "null".
            if (sb.length() > 0)
            {
                sb.append(symbol);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * @return whether str holds key, ignoring case
     */
    public static boolean contains(String str, String key)
    {
        if (str == null || key == null)
        {
            return false;
        }
        // ENGLISH keeps case folding independent of the device locale, e.g. the Turkish dotless i.
        return str.toLowerCase(Locale.ENGLISH).contains(key.toLowerCase(Locale.ENGLISH));
    }

    /**
     * @return the text between the first begin tag and the end tag after it, or def
     */
    public static String findStringElement(String src, String begin, String end, String def)
    {
        if (src == null || begin == null || end == null)
        {
            return def;
        }
        int b = src.indexOf(begin);
        if (b < 0)
        {
            return def;
        }
        // The end tag is searched after the begin tag: "<a>1</a>" with "<a>" and "</a>" gives "1".
        b += begin.length();
        int e = src.indexOf(end, b);
        if (e < 0)
        {
            return def;
        }
        return src.substring(b, e);
    }

    public static String findStringElement(String src, String begin, String end)
    {
        return findStringElement(src, begin, end, null);
    }

    /**
     * @return the text between the last begin tag and the end tag after it, or def
     */
    public static String findLastStringElement(String src, String begin, String end, String def)
    {
        if (src == null || begin == null || end == null)
        {
            return def;
        }
        // Starts at the last begin tag, so "<a>1</a><a>2</a>" gives "2".
        int b = src.lastIndexOf(begin);
        if (b < 0)
        {
            return def;
        }
        b += begin.length();
        int e = src.indexOf(end, b);
        if (e < 0)
        {
            return def;
        }
        return src.substring(b, e);
    }

    public static int findIntElement(String src, String begin, String end, int def)
    {
        // A missing tag and non-numeric text both give def.
        return stringToInt(findStringElement(src, begin, end), def);
    }

    public static long findLongElement(String src, String begin, String end)
    {
        // A missing tag or unparsable text gives 0.
        return stringToLong(findStringElement(src, begin, end));
    }

    public static float findFloatElement(String src, String begin, String end, float def)
    {
        return stringToFloat(findStringElement(src, begin, end), def);
    }

    /**
     * @return the user part of a URI such as "sip:1234@domain"
     */
    public static String getDisplayNumberFromURI(String uri)
    {
        if (uri == null)
        {
            return null;
        }
        String number = uri;
        // Cuts at the first ':' and then at the first '@': "sip:1234@domain" gives "1234". Plain
        // "1234" stays as is.
        int colon = number.indexOf(':');
        if (colon >= 0)
        {
            number = number.substring(colon + 1);
        }
        int at = number.indexOf('@');
        if (at >= 0)
        {
            number = number.substring(0, at);
        }
        return number;
    }

    /**
     * @return the number of a URI such as "&lt;sip:1234@domain&gt;", without the brackets
     */
    public static String getPhoneToUri(String uri)
    {
        if (uri == null)
        {
            return null;
        }
        // Brackets are removed wherever they stand, then blanks are trimmed.
        return getDisplayNumberFromURI(uri.replace("<", "").replace(">", "").trim());
    }

    /**
     * Removes the leading c characters from index on.
     */
    public static String remove(String str, int index, char c)
    {
        // index may equal the length, which returns str unchanged. remove("a000b", 1, '0') gives
        // "ab".
        if (str == null || index < 0 || index > str.length())
        {
            return str;
        }
        int i = index;
        while (i < str.length() && str.charAt(i) == c)
        {
            i++;
        }
        return str.substring(0, index) + str.substring(i);
    }

    public static String getRandomString(int length)
    {
        // A negative length throws from the StringBuilder constructor. 0 gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
        {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Lower-cases the character at index, e.g. to make a variable name of a class name.
     */
    public static String toLowerCase(String str, int index)
    {
        if (str == null || index < 0 || index >= str.length())
        {
            return str;
        }
        return str.substring(0, index) + Character.toLowerCase(str.charAt(index)) + str.substring(index + 1);
    }

    /**
     * Upper-cases the character at index, e.g. to make a getter's name of a field's name.
     */
    public static String toUpperCase(String str, int index)
    {
        if (str == null || index < 0 || index >= str.length())
        {
            return str;
        }
        return str.substring(0, index) + Character.toUpperCase(str.charAt(index)) + str.substring(index + 1);
    }

    public static boolean isHttps(String url)
    {
        return url != null && url.trim().toLowerCase(Locale.ENGLISH).startsWith("https");
    }

    public static boolean startWithChinese(String str)
    {
        if (str == null || str.isEmpty())
        {
            return false;
        }
        char c = str.charAt(0);
        // Only U+4E00 to U+9FA5 counts; other CJK characters don't.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * @return the index letter of a name ("A" to "Z"), "#" for any other start
     */
    public static String getIndex(String str)
    {
        if (str == null || str.isEmpty())
        {
            return "#";
        }
        // Upper-cased first, so "bob" goes under "B". Digits, symbols and non-Latin letters go
        // under "#".
        char c = Character.toUpperCase(str.charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    public static String getIndexCountry(String str)
    {
        return getIndex(str);
    }

    /**
     * Compares two numbers; when not exact, numbers that agree in their last digits match too
     * (e.g. with and without a country code).
     */
    public static boolean matches(String number, String other, boolean exact)
    {
        if (isStringEmpty(number) || isStringEmpty(other))
        {
            return false;
        }
        if (exact)
        {
            // The exact compare uses the raw strings, so "123-4" and "1234" differ.
            return number.equals(other);
        }
        String a = filterPhoneNumber(number);
        String b = filterPhoneNumber(other);
        if (a.equals(b))
        {
            return true;
        }
        String shorter = a.length() < b.length() ? a : b;
        String longer = a.length() < b.length() ? b : a;
        // The shorter number needs at least MIN_MATCH_LENGTH characters to match by suffix.
        // "+861234567" and "1234567" match, but "0123" and "123" don't.
        return shorter.length() >= MIN_MATCH_LENGTH && longer.endsWith(shorter);
    }

    /**
     * @return the number of matches of regex in str
     */
    public static int getMatcherTime(String str, String regex)
    {
        if (str == null || regex == null)
        {
            return 0;
        }
        // regex is compiled on each call. Matches don't overlap, so "aaaa" with "aa" counts 2.
        Matcher m = Pattern.compile(regex).matcher(str);
        int count = 0;
        while (m.find())
        {
            count++;
        }
        return count;
    }

    public static String getXmlEscapeString(String str)
    {
        if (str == null)
        {
            return null;
        }
        // '&' is replaced first, so the '&' of the entities added after it is not escaped again.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * @return the position of value among the first len elements of array, or -1
     */
    public static int queryElement(int[] array, int value, int len)
    {
        if (array == null)
        {
            return -1;
        }
        // Stops at the smaller of len and the array length, so a len beyond the array reads no
        // further.
        for (int i = 0; i < len && i < array.length; i++)
        {
            if (array[i] == value)
            {
                return i;
            }
        }
        return -1;
    }

    public static boolean isLetterOrDigit(char c)
    {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    public static boolean isNumeric(String str)
    {
        return str != null && !str.isEmpty() && str.matches("[0-9]+");
    }

    /**
     * @return the length of str in single-width units: a character outside ASCII counts 2
     */
    public static int sizeOf(String str)
    {
        if (str == null)
        {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < str.length(); i++)
        {
            // Counts UTF-16 units, so "ab中" gives 4, and a surrogate pair gives 4.
            size += str.charAt(i) < 128 ? 1 : 2;
        }
        return size;
    }

    public static int trimSizeOf(String str)
    {
        return str == null ? 0 : sizeOf(str.trim());
    }

    /**
     * @return str without its blank lines
     */
    public static String removeEmptyRow(String str)
    {
        if (str == null)
        {
            return null;
        }
        // The first pass drops lines of only spaces or tabs; the second drops trailing line
        // breaks. "a\n\n  \nb\n" gives "a\nb".
        return str.replaceAll("(?m)^[ \\t]*\\r?\\n", "").replaceAll("[\\r\\n]+$", "");
    }

    /**
     * @return only the characters of str that can be dialled: digits, '+', '*' and '#'
     */
    public static String filterPhoneNumber(String str)
    {
        if (str == null)
        {
            return "";
        }
        // E.g. "+86 (10) 1234-5678" becomes "+861012345678".
        return str.replaceAll("[^0-9+*#]", "");
    }

    /**
     * @return the number without separators such as spaces, '-' and brackets
     */
    public static String filterSpecialChar(String str)
    {
        if (str == null)
        {
            return null;
        }
        // Only whitespace, '-' and round brackets go; '.' and '/' stay.
        return str.replaceAll("[\\s\\-()]", "");
    }

    /**
     * Replaces a leading '+' with the international prefix "00".
     */
    public static String replaceFirstPlus(String number)
    {
        if (number != null && number.startsWith("+"))
        {
            // E.g. "+8612345" becomes "008612345".
            return "00" + number.substring(1);
        }
        return number;
    }

    /**
     * Drops the '+' signs that stand after the first character.
     */
    public static String replaceMiddlePlus(String number)
    {
        if (number == null || number.length() < 2)
        {
            return number;
        }
        // A leading '+' stays: "+86+123" becomes "+86123".
        return number.charAt(0) + number.substring(1).replace("+", "");
    }

    /**
     * Compares two phone numbers loosely (see {@link #matches(String, String, boolean)}).
     */
    public static boolean matchNumber(String number, String other)
    {
        return matches(number, other, false);
    }

    /**
     * @return the digest of a shared e-mail without the web addresses in it
     */
    public static String getEmailDigestRemoveUri(String digest)
    {
        if (digest == null)
        {
            return null;
        }
        return digest.replaceAll("(?i)\\b(https?|ftp|mailto):[^\\s]*", "").trim();
    }
}
