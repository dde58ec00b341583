/*
 * Loads images by URL into the media module's image cache. The URL itself is the cache key. The
 * disk copy lives at a path derived from the URL. `processBitmap` downloads to that path and then
 * reads it back through the same disk-cache method, so both paths decode the same way.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.http.HttpDownLoader;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;

/**
 * http fetch
 */
public class HttpImageFetcher extends ImageWorker {

    private static final int LENGTH = 100;
    private Resources resources;

    public HttpImageFetcher(Context context) {
        super(context);
        resources = context.getResources();
        setImageCache(SystemMediaManager.getIns().getImageCache());
    }

    @Override
    public String genKey(Object data) {
        // Callers must pass a `String` URL; any other type fails this cast.
        return (String) data;
    }

    @Override
    public BitmapDrawable processBitmap(Object data) {
        // The download result is not checked. What is returned depends only on whether a decodable
        // file exists at the derived path afterward.
        String url = (String) data;
        String outerFilePath = UmUtil.createHttpResPath(url);
        new HttpDownLoader(url, outerFilePath).download(isHttps(url));
        return getBitmapFromDiskCache(data);
    }

    private boolean isHttps(String path) {
        // Matches "https" anywhere in the string, not only as the scheme.
        String https = "https";
        return path.contains(https);
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        Bitmap bitmap = null;
        String filepath = UmUtil.createHttpResPath((String) data);
        // A URL for which `createHttpResPath` gives no path has no disk copy.
        if (filepath == null) {
            return null;
        }
        File file = new File(filepath);
        if (file.exists()) {
            bitmap = BitmapUtil.decodeBitmapFromFile(file.getAbsolutePath(),
                    LENGTH,
                    LENGTH);
        }
        // Covers both a missing file and a failed decode.
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(resources, bitmap);
    }

    @Override
    protected boolean forceRequestFromServer(Object data) {
        // The disk copy is never treated as stale, so an image is downloaded only when no
        // decodable copy exists.
        return false;
    }
}
