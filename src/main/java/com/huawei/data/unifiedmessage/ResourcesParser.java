/*
 * Scans a message's text for resource tags, the constructor collecting them once into a list. Each
 * tag runs from TAG_BEGIN to the next TAG_END. getReplacedString scans the text again to swap each
 * tag for a word for its kind. Both scans use parse, which turns a tag's body into an audio,
 * picture or file resource, or null when the body is malformed.
 */
package com.huawei.data.unifiedmessage;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the resource tags out of a message's text.
 */
public class ResourcesParser
{
    private final String content;

    /**
     * Filled only by the constructor; getResources returns this list itself.
     */
    private final List<MediaResource> resources = new ArrayList<MediaResource>();

    public ResourcesParser(String content)
    {
        this.content = content;
        if (content == null)
        {
            // A null text leaves the list empty.
            return;
        }
        int from = 0;
        int begin;
        while ((begin = content.indexOf(MediaResource.TAG_BEGIN, from)) >= 0)
        {
            int end = content.indexOf(MediaResource.TAG_END, begin);
            if (end < 0)
            {
                // A begin marker with no end after it ends the scan, and the rest of the text is
                // ignored.
                break;
            }
            MediaResource res = parse(content.substring(begin + MediaResource.TAG_BEGIN.length(), end));
            if (res != null)
            {
                // a message stored one row a resource keeps the resource's own tag in each row
                res.setOriginalContent(content.substring(begin, end + MediaResource.TAG_END.length()));
                // The id is the index among the tags that parsed, so a skipped bad tag leaves no
                // gap.
                res.setMediaId(resources.size());
                resources.add(res);
            }
            // The scan resumes after the end marker, so the next begin is searched only past this
            // tag.
            from = end + MediaResource.TAG_END.length();
        }
    }

    /**
     * @return the resource of a tag's body (url|kind|size|name|duration|extra; the name may hold
     *         the separator), null for a body that is not one
     */
    static MediaResource parse(String body)
    {
        // The limit -1 keeps trailing empty fields, so a tag with an empty last field still has
        // six.
        String[] f = body.split("\\|", -1);
        if (f.length < 6)
        {
            return null;
        }
        try
        {
            String url = f[0];
            // The resource counts as local (1) only when the url names an existing file on this
            // device; otherwise it is remote (0).
            int resourceType = new File(url).isFile() ? 1 : 0;
            MediaResource res;
            if ("Audio".equals(f[1]))
            {
                res = new AudioUniMessage(url, resourceType);
            }
            else if ("Img".equals(f[1]))
            {
                res = new ImgUniMessage(url, resourceType, 0 == resourceType);
            }
            else
            {
                res = new FileUniMessage(url, resourceType);
                if ("Video".equals(f[1]))
                {
                    res.setMediaType(2);
                }
            }
            int last = f.length - 1;
            res.setSize(Long.parseLong(f[2]));
            // The name is every field between the size and the duration, joined back with "|". For
            // "a|File|5|x|y.txt|0|" there are seven fields, last is 6, and the name is "x|y.txt"
            // with duration 0.
            res.setName(TextUtils.join("|", Arrays.copyOfRange(f, 3, last - 1)));
            res.setDuration(Integer.parseInt(f[last - 1]));
            String[] size = f[last].split(";");
            // Width and height are read only for a picture (media type 3) whose last field splits
            // into exactly two parts, as in "10;20".
            if (3 == res.getMediaType() && size.length == 2)
            {
                res.setWidth(Integer.parseInt(size[0]));
                res.setHeight(Integer.parseInt(size[1]));
            }
            return res;
        }
        catch (NumberFormatException e)
        {
            // A size, duration or dimension that is not a number, including an empty field,
            // rejects the whole tag.
            return null;
        }
    }

    public List<MediaResource> getResources()
    {
        return resources;
    }

    /**
     * @return the first resource, or null
     */
    public MediaResource getSingleResource()
    {
        // Returns the first tag that parsed, not the first tag in the text.
        return resources.isEmpty() ? null : resources.get(0);
    }

    /**
     * @return the text with each resource tag replaced by a word for its kind, e.g. "[Picture]"
     */
    public String getReplacedString()
    {
        if (content == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int begin;
        // Same scan as the constructor; text between tags is copied as it is.
        while ((begin = content.indexOf(MediaResource.TAG_BEGIN, from)) >= 0)
        {
            int end = content.indexOf(MediaResource.TAG_END, begin);
            if (end < 0)
            {
                break;
            }
            sb.append(content, from, begin);
            MediaResource res = parse(content.substring(begin + MediaResource.TAG_BEGIN.length(), end));
            // A tag that fails to parse is labelled as a file.
            sb.append(label(res == null ? -1 : res.getMediaType()));
            from = end + MediaResource.TAG_END.length();
        }
        // Copies the text after the last tag, including an unclosed tag left at the end.
        sb.append(content.substring(from));
        return sb.toString();
    }

    private static String label(int mediaType)
    {
        switch (mediaType)
        {
            case 1:
                return "[Voice]";
            case 2:
                return "[Video]";
            case 3:
                return "[Picture]";
            default:
                return "[File]";
        }
    }
}
