package com.huawei.ecs.mtk.pml;

/**
 * Text rules of PML, the "name:type(value)" notation. A value holding a delimiter ( ) : " \ or
 * blanks at either end is written in double quotes, with " and \ escaped by a backslash.
 */
public final class PML
{
    private PML()
    {
    }

    public static boolean isDelimiter(int c)
    {
        // Blanks are not delimiters; escape handles them only at the ends of a value.
        return c == '(' || c == ')' || c == ':' || c == '"' || c == '\\';
    }

    public static String escape(String value)
    {
        // null is written as empty text, the same as an empty value.
        if (value == null)
            return "";
        // Inner blanks are kept without quotes. For example, "a b" stays as it is, while " a", a(b
        // and a"b are quoted.
        boolean quote = value.length() > 0
            && (Character.isWhitespace(value.charAt(0)) || Character.isWhitespace(value.charAt(value.length() - 1)));
        for (int i = 0; i < value.length() && !quote; ++i)
            quote = isDelimiter(value.charAt(i));
        if (!quote)
            return value;
        StringBuilder sb = new StringBuilder(value.length() + 8);
        sb.append('"');
        for (int i = 0; i < value.length(); ++i)
        {
            char c = value.charAt(i);
            // Inside quotes only " and \ need a backslash; the other delimiters are literal there.
            if (c == '"' || c == '\\')
                sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
