package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.device.DeviceManager;
import com.huawei.utils.img.BitmapUtil;
import com.huawei.utils.img.ExifOriUtil;
import com.huawei.widget.RecyclingRotateBitmapDrawable;

import java.io.File;

/**
 * Loads thumbnails of pictures (or, with setVideo(true), of videos) that lie on the device; the
 * key of an image is its file path.
 */
public class SDCardPhotoFetcher extends ImageWorker {
    private boolean isVideo;

    public SDCardPhotoFetcher(Context context) {
        super(context);
    }

    public void setLoadingImage(int resId) {
        setLoadingImage(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Nothing is downloaded: every image is read from its file in getBitmapFromDiskCache.
     */
    @Override
    protected BitmapDrawable processBitmap(Object data) {
        return null;
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        // The key is the file path. Any key that is not a String fails this cast.
        String path = (String) data;
        // A missing path, or one that names a directory, gives no image.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap;
        int orientation = 0;
        if (isVideo) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } else {
            // The decode asks for a third of the screen width. For example, 1080 px gives 360 px,
            // which is larger than the 270 px cell of a four-column grid on the same screen.
            int size = DeviceManager.getScreenWidth() / 3;
            bitmap = BitmapUtil.decodeBitmapFromFile(path, size, size);
            // Only pictures are rotated by their EXIF orientation; video thumbnails keep 0.
            orientation = ExifOriUtil.getExifOrientation(path);
        }
        // A file that cannot be decoded gives no image.
        if (bitmap == null) {
            return null;
        }
        return new RecyclingRotateBitmapDrawable(mContext.getResources(), bitmap, orientation);
    }
}
