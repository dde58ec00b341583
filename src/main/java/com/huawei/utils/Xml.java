/*
 * Reads XML strings with the platform pull parser. parseStringInXml walks every event of the
 * document and copies the text of each listed start tag into ContentValues, keyed by the tag name.
 * close releases a stream and resets a parser after use.
 */
package com.huawei.utils;

import android.content.ContentValues;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

/**
 * Reads the small XML bodies of the conference messages.
 */
public final class Xml
{
    private Xml()
    {
    }

    public static XmlPullParser getXmlPullParserInstance()
    {
        return android.util.Xml.newPullParser();
    }

    /**
     * Either argument may be null. A parser error while resetting its input is only logged.
     */
    public static void close(ByteArrayInputStream in, XmlPullParser parser)
    {
        Closeables.closeCloseable(in);
        if (parser != null)
        {
            try
            {
                parser.setInput(null);
            }
            catch (XmlPullParserException e)
            {
                Logger.debug("Xml", e.toString());
            }
        }
    }

    /**
     * @return the text of each of the named elements of xml that it holds, null when xml can't be read
     */
    public static ContentValues parseStringInXml(String xml, List<String> names)
    {
        ContentValues values = new ContentValues();
        XmlPullParser parser = getXmlPullParserInstance();
        try
        {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            // A listed tag that appears twice overwrites its earlier value, so the last one wins.
            while (event != XmlPullParser.END_DOCUMENT)
            {
                if (event == XmlPullParser.START_TAG && names.contains(parser.getName()))
                {
                    String name = parser.getName();
                    // nextText leaves the parser on the element's end tag, and next then moves
                    // past it. A listed element with child tags makes nextText throw, so the whole
                    // result becomes null.
                    values.put(name, parser.nextText());
                }
                event = parser.next();
            }
        }
        catch (XmlPullParserException | IOException e)
        {
            Logger.error("Xml", e.toString());
            return null;
        }
        return values;
    }
}
