package com.huawei.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.huawei.utils.img.BitmapUtil;
import com.huawei.utils.img.ExifOriUtil;
import com.huawei.widget.RecyclingRotateBitmapDrawable;

/**
 * Decodes the pictures of chat messages for showing.
 */
public final class Fetchers
{
    private Fetchers()
    {
    }

    /**
     * @return the picture of the file, or of a video its first frame, scaled down to about the
     *         size asked for and turned as its EXIF data says; null when it can't be decoded
     */
    public static RecyclingRotateBitmapDrawable decodePicture(Context context, String path, boolean isVideo,
            int reqWidth, int reqHeight)
    {
        if (path == null)
        {
            return null;
        }
        Bitmap bitmap;
        // Stays 0 for videos, so their thumbnail is never turned.
        int orientation = 0;
        if (isVideo)
        {
            // The video thumbnail comes at the MINI_KIND size; reqWidth and reqHeight play no
            // part.
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        else
        {
            bitmap = BitmapUtil.decodeBitmapFromFile(path, reqWidth, reqHeight);
            orientation = ExifOriUtil.getExifOrientation(path);
        }
        // A picture that can't be decoded gives null, not an empty drawable.
        return bitmap == null ? null : new RecyclingRotateBitmapDrawable(context.getResources(), bitmap, orientation);
    }
}
