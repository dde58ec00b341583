/*
 * Converts between Java values and the text inside XML. escape and unescape handle the five
 * special characters and numeric character references, and decode_cdata also takes CDATA sections.
 * write_i and read_i turn scalars into text and back, and the two directions match: write_i puts a
 * Time as its millisecond count and bytes as Base64, and read_i reads an all-digit Time as
 * milliseconds and a byte[] through Base64. Every method is static and keeps no state.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.util.Base64;

/**
 * XML text rules and the text form of scalar values: booleans as true/false, numbers in decimal,
 * times as milliseconds, bytes in Base64.
 */
public final class XML
{
    /**
     * Markers of a CDATA section; decode_cdata strips them, and encode_cdata never writes them.
     */
    private static final String CDATA_BEGIN = "<![CDATA[";
    private static final String CDATA_END = "]]>";

    private XML()
    {
    }

    /**
     * Replaces the five XML special characters by their entities.
     */
    public static String escape(String text)
    {
        // Null gives the empty string here, while unescape returns null for null.
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Replaces entities (named and numeric) by their characters; an unknown one stays as it is.
     */
    public static String unescape(String text)
    {
        // Text with no ampersand is returned as the same object, without building a copy.
        if (text == null || text.indexOf('&') < 0)
            return text;
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length())
        {
            char c = text.charAt(i);
            // An ampersand with no later semicolon is copied as plain text, like every other
            // character.
            int semi = c == '&' ? text.indexOf(';', i) : -1;
            if (semi < 0)
            {
                sb.append(c);
                ++i;
                continue;
            }
            String name = text.substring(i + 1, semi);
            String rep = entity(name);
            // An unknown name keeps the ampersand and moves on by one character only, so a real
            // entity before the semicolon is still decoded: "&x &lt;" gives "&x <".
            if (rep == null)
            {
                sb.append(c);
                ++i;
            }
            else
            {
                sb.append(rep);
                i = semi + 1;
            }
        }
        return sb.toString();
    }

    private static String entity(String name)
    {
        if (name.equals("amp")) return "&";
        if (name.equals("lt")) return "<";
        if (name.equals("gt")) return ">";
        if (name.equals("quot")) return "\"";
        if (name.equals("apos")) return "'";
        try
        {
            // Hex form: "#x41" parses to 0x41 = 65 and gives "A"; the decimal branch below reads
            // "#65" the same way.
            if (name.startsWith("#x") || name.startsWith("#X"))
                return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            if (name.startsWith("#"))
                return new String(Character.toChars(Integer.parseInt(name.substring(1))));
        }
        catch (IllegalArgumentException e)
        {
            // A number that does not parse, or a code point outside Unicode, makes parseInt or
            // Character.toChars throw; both throw IllegalArgumentException, so the name counts as
            // unknown.
            return null;
        }
        return null;
    }

    /**
     * Element text as written: special characters escaped.
     */
    public static String encode_cdata(String text)
    {
        return escape(text);
    }

    /**
     * Element text as read: a CDATA section is taken as it is, other text is unescaped.
     */
    public static String decode_cdata(String text)
    {
        if (text != null && text.startsWith(CDATA_BEGIN))
        {
            // A missing closing marker keeps everything after the opening one; "<![CDATA[a<b]]>"
            // gives "a<b" with no unescaping.
            int end = text.endsWith(CDATA_END) ? text.length() - CDATA_END.length() : text.length();
            return text.substring(CDATA_BEGIN.length(), end);
        }
        return unescape(text);
    }

    /**
     * The text form of a scalar value.
     */
    public static String write_i(Object value)
    {
        if (value == null)
            return null;
        if (value instanceof byte[])
            return Base64.encode((byte[]) value);
        // A Time is written as a bare millisecond count, which readTime reads back through its
        // all-digits branch.
        if (value instanceof Time)
            return String.valueOf(((Time) value).toMilliseconds());
        return value.toString();
    }

    /**
     * Reads text as a scalar of type cls (String, boxed numbers, Boolean, Character, byte[],
     * Time); empty text gives def.
     */
    public static <T> T read_i(String text, T def, Class<? extends T> cls) throws XmlCodecException
    {
        if (text == null)
            return def;
        // Strings come back untrimmed; only the types below are trimmed.
        if (cls == String.class)
            return cls.cast(text);
        // A Character takes the first character before trimming, so " x" gives a space; empty text
        // falls through and gives def.
        if (cls == Character.class && text.length() > 0)
            return cls.cast(Character.valueOf(text.charAt(0)));
        String t = text.trim();
        // Blank text counts as absent: "  " read as an Integer gives def.
        if (t.length() == 0)
            return def;
        try
        {
            Object v;
            if (cls == Integer.class) v = Integer.valueOf(t);
            else if (cls == Long.class) v = Long.valueOf(t);
            else if (cls == Short.class) v = Short.valueOf(t);
            else if (cls == Byte.class) v = Byte.valueOf(t);
            else if (cls == Double.class) v = Double.valueOf(t);
            else if (cls == Float.class) v = Float.valueOf(t);
            else if (cls == Boolean.class) v = readBoolean(t);
            else if (cls == byte[].class) v = Base64.decode(t);
            else if (cls == Time.class) v = readTime(t);
            else throw new XmlCodecException("unsupported type " + cls.getName());
            return cls.cast(v);
        }
        catch (IllegalArgumentException e)
        {
            // NumberFormatException and readBoolean's exception are both IllegalArgumentException,
            // so "12a" read as an Integer ends here, with the untrimmed text in the message.
            throw new XmlCodecException("'" + text + "' is not a " + cls.getSimpleName());
        }
    }

    public static Boolean read(String text, Boolean def) throws XmlCodecException
    {
        return read_i(text, def, Boolean.class);
    }

    private static Boolean readBoolean(String t)
    {
        // Accepts true and false in any case, plus 1 and 0; "yes" throws, and read_i turns that
        // into XmlCodecException.
        if (t.equalsIgnoreCase("true") || t.equals("1"))
            return Boolean.TRUE;
        if (t.equalsIgnoreCase("false") || t.equals("0"))
            return Boolean.FALSE;
        throw new IllegalArgumentException(t);
    }

    private static Time readTime(String t)
    {
        // Any non-digit, a leading minus sign included, sends the text to Time.from(String); an
        // all-digit string is milliseconds, and one too long for a long fails in parseLong.
        for (int i = 0; i < t.length(); ++i)
        {
            if (!Character.isDigit(t.charAt(i)))
                return Time.from(t);
        }
        return Time.from(Long.parseLong(t));
    }
}
