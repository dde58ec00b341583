package com.huawei.utils.img;

import android.media.ExifInterface;

import com.huawei.ecs.mtk.log.Logger;

import java.io.IOException;

/**
 * Reads and writes how a photo file is turned, as its EXIF data tells.
 */
public final class ExifOriUtil
{
    private static final String TAG = "eSpaceService";

    private static final int DEGREES_90 = 90;

    private static final int DEGREES_180 = 180;

    private static final int DEGREES_270 = 270;

    private ExifOriUtil()
    {
    }

    /**
     * @return the degrees (0, 90, 180 or 270) by which the photo must be turned to stand upright
     */
    public static int getExifOrientation(String path)
    {
        // Mirrored orientations fall to 0: they need a flip, not a turn.
        switch (doGetExifOri(path))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return DEGREES_90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return DEGREES_180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return DEGREES_270;
            default:
                return 0;
        }
    }

    /**
     * @return the EXIF orientation value of the file, 0 when it has none
     */
    public static int doGetExifOri(String path)
    {
        if (path == null)
        {
            return 0;
        }
        try
        {
            // 0 is also the answer when the file has no orientation tag.
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        }
        catch (IOException e)
        {
            Logger.debug(TAG, e.toString());
            return 0;
        }
    }

    /**
     * Writes the EXIF orientation value into the file.
     */
    public static void setExifOrientation(String path, int orientation)
    {
        try
        {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            // Nothing reaches the file until saveAttributes rewrites it.
            exif.saveAttributes();
        }
        catch (IOException e)
        {
            Logger.warn(TAG, e.toString());
        }
    }
}
