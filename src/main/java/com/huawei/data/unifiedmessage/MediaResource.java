package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.huawei.common.tools.ImageTool;

import java.io.File;
import java.io.Serializable;

/**
 * A media resource of a message: a voice clip, video, picture or file, or a card. It stands in the
 * message's text as a tag that {@link #toString(String)} writes and {@link ResourcesParser} reads
 * back.
 */
public abstract class MediaResource implements Serializable
{
    /**
     * The longer side of a thumbnail, in pixels.
     */
    public static final int DEF_SIZE = 200;

    /**
     * The start and end of a resource tag in a message's text; the tag holds
     * url|kind|size|name|duration|extra.
     */
    static final String TAG_BEGIN = "/:um_begin{";

    static final String TAG_END = "}/:um_end";

    static final String SEPARATOR = "|";

    private static final long serialVersionUID = 2690185389125150812L;

    /**
     * 0 text, 1 voice, 2 video, 3 picture, 4 file, 5 forwarded public account message, 7 and 9 shares,
     * 10 card, 11 operation card.
     */
    protected int mediaType;

    /**
     * 1 a file on this device; 0 a file on the server, not fetched yet.
     */
    private int resourceType;

    private int sourceType;

    private int mediaId;

    private String localPath;

    private String remotePath;

    private String name;

    private long size;

    private int duration;

    private int width;

    private int height;

    private int thumbWidth;

    private int thumbHeight;

    private String accessCode;

    private String originalContent;

    protected MediaResource()
    {
    }

    protected MediaResource(String resourcePath, int type)
    {
        initResource(type, resourcePath);
    }

    protected MediaResource(MediaResource another)
    {
        // A null source leaves every field at its default.
        if (another == null)
        {
            return;
        }
        mediaType = another.mediaType;
        resourceType = another.resourceType;
        sourceType = another.sourceType;
        mediaId = another.mediaId;
        localPath = another.localPath;
        remotePath = another.remotePath;
        name = another.name;
        size = another.size;
        duration = another.duration;
        width = another.width;
        height = another.height;
        accessCode = another.accessCode;
        // The thumbnail size is not copied; calculateThumbParam works it out again.
        originalContent = another.originalContent;
    }

    public void initResource(int type, String resourcePath)
    {
        initResource(type, resourcePath, false);
    }

    /**
     * @param type 1: resourcePath is a local file, else a remote path
     * @param useNetWorkImg whether a local picture is shown from the server's copy
     */
    public void initResource(int type, String resourcePath, boolean useNetWorkImg)
    {
        resourceType = type;
        // Only a local file is measured; a remote path yields just its name, and size keeps its
        // old value.
        if (1 == type)
        {
            localPath = resourcePath;
            if (resourcePath != null)
            {
                File file = new File(resourcePath);
                name = file.getName();
                // File.length() is 0 for a file that does not exist.
                size = file.length();
            }
        }
        else
        {
            remotePath = resourcePath;
            if (resourcePath != null)
            {
                // getLastPathSegment gives null for a path with no segments, leaving name null.
                name = Uri.parse(resourcePath).getLastPathSegment();
            }
        }
    }

    /**
     * @return the picture of the resource, null when it has none
     */
    public abstract Bitmap getThumbnail();

    public String getThumbnailPath()
    {
        return ImageTool.getThumbnailPath(localPath);
    }

    /**
     * Works out the size of the thumbnail: the picture's proportions, the longer side DEF_SIZE.
     */
    public void calculateThumbParam()
    {
        readSize();
        // Unknown size, or a failed decode that leaves the bounds at -1, falls back to a square
        // DEF_SIZE thumbnail.
        if (width <= 0 || height <= 0)
        {
            thumbWidth = DEF_SIZE;
            thumbHeight = DEF_SIZE;
            return;
        }
        if (width >= height)
        {
            thumbWidth = DEF_SIZE;
            // Integer division, floored to 1: 800x300 gives 200x75, and 5000x10 gives 200x1
            // instead of 0.
            thumbHeight = Math.max(1, height * DEF_SIZE / width);
        }
        else
        {
            thumbHeight = DEF_SIZE;
            thumbWidth = Math.max(1, width * DEF_SIZE / height);
        }
    }

    /**
     * @return the address that the resource is fetched from
     */
    public String getRemoteUrl()
    {
        return remotePath;
    }

    /**
     * @return the tag of the resource in a message, pointing at url
     */
    public String toString(String url)
    {
        // Fields go in the order url, kind, size, name, duration, extra; a null url or name is
        // written empty. A 1200x800 picture a.jpg of 5000 bytes gives
        // /:um_begin{url|Img|5000|a.jpg|0|1200;800}/:um_end.
        return TAG_BEGIN + (url == null ? "" : url) + SEPARATOR + getKindName(mediaType) + SEPARATOR + size + SEPARATOR
                + (name == null ? "" : name) + SEPARATOR + duration + SEPARATOR + getExtraParam() + TAG_END;
    }

    /**
     * @return the name of a media type in a resource tag
     */
    static String getKindName(int type)
    {
        // Only types 1, 2 and 3 have their own names; every other type, cards included, is written
        // as File.
        switch (type)
        {
            case 1:
                return "Audio";
            case 2:
                return "Video";
            case 3:
                return "Img";
            default:
                return "File";
        }
    }

    /**
     * @return the last field of the resource tag: for a picture its "width;height", else empty
     */
    protected String getExtraParam()
    {
        if (3 != mediaType)
        {
            return "";
        }
        // May decode the local file's bounds as a side effect, filling width and height.
        readSize();
        return width + ";" + height;
    }

    /**
     * Reads the size of a picture on this device, unless it is known.
     */
    private void readSize()
    {
        // Only the header is read (inJustDecodeBounds), so no pixels load; it runs again on each
        // call while the size stays unknown.
        if ((width <= 0 || height <= 0) && localPath != null)
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, opts);
            width = opts.outWidth;
            height = opts.outHeight;
        }
    }

    /**
     * @return the tag of the resource while it is only on this device
     */
    public String toLocalString(String path)
    {
        // The local path simply goes in the url field of the same tag.
        return toString(path);
    }

    /**
     * @return the folder (under the media root) of the resources of a media type
     */
    public static String getMediaType(int type)
    {
        // Same split as getKindName; any type but 1, 2 or 3 goes under file/.
        switch (type)
        {
            case 1:
                return "audio/";
            case 2:
                return "video/";
            case 3:
                return "image/";
            default:
                return "file/";
        }
    }

    public int getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(int mediaType)
    {
        this.mediaType = mediaType;
    }

    public boolean isSameMediaType(int type)
    {
        return mediaType == type;
    }

    /**
     * @return whether the resource is a share card
     */
    public boolean isShareType()
    {
        // Types 7, 9 and 10 count; 11, the operation card, does not.
        return 7 == mediaType || 9 == mediaType || 10 == mediaType;
    }

    public int getResourceType()
    {
        return resourceType;
    }

    public void setResourceType(int resourceType)
    {
        this.resourceType = resourceType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public int getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(int mediaId)
    {
        this.mediaId = mediaId;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public String getRemotePath()
    {
        return remotePath;
    }

    public void setRemotePath(String remotePath)
    {
        this.remotePath = remotePath;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getThumbWidth()
    {
        return thumbWidth;
    }

    public int getThumbHeight()
    {
        return thumbHeight;
    }

    public String getAccessCode()
    {
        return accessCode;
    }

    public void setAccessCode(String accessCode)
    {
        this.accessCode = accessCode;
    }

    /**
     * @return the text of the message that the resource was read from
     */
    public String getOriginalContent()
    {
        return originalContent;
    }

    public void setOriginalContent(String originalContent)
    {
        this.originalContent = originalContent;
    }
}
