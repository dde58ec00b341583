/*
 * Parses an XML stream once, in the constructor, keeping the text of each element that has a name
 * attribute under that name, and getProp hands out the result.
 */
package com.huawei.anyoffice.sdk.doc.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a values file (strings, colors or dimensions, each a named element) into properties by
 * name.
 */
public class ReadConfigXml
{
    private final Properties prop = new Properties();

    public ReadConfigXml(InputStream in) throws IOException
    {
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                // Elements with no name attribute, such as the root, are skipped; nextText throws
                // when an element has child elements, and that reaches the caller as an
                // IOException.
                String name = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "name") : null;
                if (name != null)
                {
                    prop.setProperty(name, parser.nextText());
                }
            }
        }
        catch (XmlPullParserException e)
        {
            throw new IOException(e);
        }
        finally
        {
            // The stream is always closed here, whether parsing works or not.
            in.close();
        }
    }

    public Properties getProp()
    {
        return prop;
    }
}
