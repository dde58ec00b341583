/*
 * Loads local image files as small thumbnails for an ImageView, using the cache from
 * SDCardPhotoFetcher keyed by file path. On a miss it decodes the file at a third of the screen
 * size and wraps it in a drawable rotated by the file's EXIF orientation. It then caches that
 * drawable and shows it.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.img.BitmapUtil;
import com.huawei.utils.img.ExifOriUtil;
import com.huawei.widget.RecyclingRotateBitmapDrawable;

import java.io.File;

/**
 * 读取本地存储中图片
 *
 */
public class SDPhotoFetcher extends SDCardPhotoFetcher {

    public SDPhotoFetcher(Context context) {
        super(context);
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object key) {
        // The key must be a String, since any other type throws ClassCastException. An empty
        // string returns null without reaching the disk cache.
        String strKey = (String)key;
        if (TextUtils.isEmpty(strKey)) {
            return null;
        }
        File file = new File(strKey);
        return (file.exists() && file.isFile())
                ? super.getBitmapFromDiskCache(strKey)
                : super.getBitmapFromDiskCache(key);
    }

    public void loadThumbnail(Context context, String path, ImageView view) {
        BitmapDrawable drawable = getBitmapFromCache(path);

        if (drawable != null) {
            view.setImageDrawable(drawable);
            return;
        }

        // Decoding happens synchronously on the caller's thread inside this call.
        Bitmap bitmap = getBitmap(path);

        if (bitmap == null) {
            // A file that cannot be decoded clears the view instead of leaving an earlier image in
            // place.
            view.setImageDrawable(null);
            return;
        }

        int orientation = ExifOriUtil.getExifOrientation(path);
        RecyclingRotateBitmapDrawable rotateDrawable = new RecyclingRotateBitmapDrawable(context.getResources(),
                bitmap, orientation);
        rotateDrawable.setSupportRecycling(false);
        addBitmapToCache(path, rotateDrawable);
        view.setImageDrawable(rotateDrawable);
    }

    private Bitmap getBitmap(String path) {
        // For a 1080 x 1920 screen this asks for 360 x 640.
        return decodeBitmap(path, DeviceManager.getScreenWidth() / 3, DeviceManager.getScreenHeight() / 3);
    }

    private Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap;

        try {
            bitmap = BitmapUtil.decodeBitmapFromFile(path, reqWidth, reqHeight);
        } catch (OutOfMemoryError e) {
            Logger.warn("eSpaceApp", e.toString());
            // Each OutOfMemoryError retries with half the requested size, for example 360 x 640
            // and then 180 x 320.
            bitmap = decodeBitmap(path, reqWidth / 2, reqHeight / 2);
        }

        return bitmap;
    }

    @Override
    public String genKey(Object data) {
        return super.genKey(data);
    }
}
