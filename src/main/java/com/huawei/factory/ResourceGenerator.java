package com.huawei.factory;

import com.huawei.data.unifiedmessage.AudioUniMessage;
import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.data.unifiedmessage.ImgUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;

import java.io.File;
import java.util.Locale;

/**
 * Makes the media resource of a file on this device, to send it.
 */
public class ResourceGenerator
{
    private final String path;

    private final int mediaType;

    /**
     * @param mediaType 1 voice, 2 video, 3 picture, 4 file
     */
    public ResourceGenerator(String path, int mediaType)
    {
        this.path = path;
        this.mediaType = mediaType;
    }

    /**
     * A file picked in the chat: its kind follows from its name.
     *
     * @param isHighResolution 1 when a picture goes as it is, 0 when it may be made smaller
     * @param isSelectContact whether the file was picked for a contact card
     */
    public ResourceGenerator(String path, int isHighResolution, boolean isSelectContact)
    {
        // The kind comes only from the name; picture, video and voice endings give 3, 2 and 1, any
        // other gives 4.
        this(path, typeOf(path));
    }

    private static int typeOf(String path)
    {
        // Lowercased with a fixed locale so "PHOTO.JPG" matches ".jpg" whatever the device
        // language. A null path ends as 4.
        String p = path == null ? "" : path.toLowerCase(Locale.ENGLISH);
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")
                || p.endsWith(".bmp") || p.endsWith(".webp"))
        {
            return 3;
        }
        if (p.endsWith(".mp4") || p.endsWith(".3gp"))
        {
            return 2;
        }
        if (p.endsWith(".amr") || p.endsWith(".wav") || p.endsWith(".aac"))
        {
            return 1;
        }
        return 4;
    }

    public MediaResource parseMediaResource()
    {
        // No owner and no index, so the resource keeps the id its constructor gave it.
        return parseMediaResource(null, -1);
    }

    /**
     * @param owner the account or group that the file goes to (null: none)
     * @param index the resource's number in its message, or -1
     * @return the resource, null when the file is not there
     */
    public MediaResource parseMediaResource(String owner, int index)
    {
        // A null path, a missing file or a directory gives null.
        if (path == null || !new File(path).isFile())
        {
            return null;
        }
        MediaResource res;
        switch (mediaType)
        {
            case 1:
                res = new AudioUniMessage(path, 1);
                break;
            case 3:
                res = new ImgUniMessage(path, 1);
                break;
            // Video (2), file (4) and any other value go as a file message that keeps the given
            // type.
            default:
                res = new FileUniMessage(path, 1);
                res.setMediaType(mediaType);
                break;
        }
        // Only an index of 0 or more is set; -1 leaves the id as it was.
        if (index >= 0)
        {
            res.setMediaId(index);
        }
        return res;
    }
}
