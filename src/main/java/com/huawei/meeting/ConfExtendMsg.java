package com.huawei.meeting;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The extra part of a conference engine notify: the flat XML (one element per field) and the
 * binary data that come with the numeric values. Subclasses read the fields they carry.
 */
public class ConfExtendMsg
{
    /**
     * Matches only flat elements whose closing name matches the opening one: <a>1</a> gives a = 1.
     */
    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final Map<String, String> values = new HashMap<String, String>();

    private byte[] data;

    public void parseXml(String xml, byte[] data)
    {
        // Every parse replaces the data and clears old values, so a reused message keeps nothing
        // of the last notify.
        this.data = data;
        values.clear();
        if (xml == null)
        {
            return;
        }
        Matcher matcher = ELEMENT.matcher(xml);
        while (matcher.find())
        {
            // &amp; goes last, so &amp;lt; becomes &lt; and not <. A repeated element keeps its
            // last value.
            values.put(matcher.group(1), matcher.group(2).replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        }
    }

    public byte[] getData()
    {
        return data;
    }

    protected String getString(String name)
    {
        String value = values.get(name);
        // Missing fields read as empty, never null.
        return value == null ? "" : value;
    }

    protected long getLong(String name)
    {
        try
        {
            return Long.parseLong(getString(name).trim());
        }
        catch (NumberFormatException e)
        {
            // Missing or non-numeric text gives 0.
            return 0L;
        }
    }

    protected int getInt(String name)
    {
        // Keeps the low 32 bits: 4294967297 becomes 1.
        return (int)getLong(name);
    }
}
