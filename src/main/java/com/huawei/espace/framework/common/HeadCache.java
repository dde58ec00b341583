package com.huawei.espace.framework.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.common.library.asyncimage.ImageCache;
import com.huawei.common.res.LocContext;
import com.huawei.espacev2.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared pictures of the head photo fetchers: the round-corner mask, the rounded default heads
 * (by resource id) and the caches of local and public account heads.
 */
public final class HeadCache {

    private static final HeadCache INS = new HeadCache();

    /**
     * A plain HashMap; every access goes through the synchronized getter and setter below.
     */
    private final Map<String, Bitmap> defaultBitmaps = new HashMap<String, Bitmap>();

    /**
     * Both image caches are handed out without the lock and last as long as the single instance.
     */
    private final ImageCache localHeadCache = new ImageCache();

    private final ImageCache publicHeadCache = new ImageCache();

    private Bitmap roundCornerBgSmall;

    private HeadCache() {
    }

    public static HeadCache getIns() {
        return INS;
    }

    /**
     * @return the mask that gives a head photo its round corners, decoded once
     */
    public synchronized Bitmap getRoundCornerBgSmall() {
        // Decoded under the lock, so concurrent first callers decode it only once; LocContext must
        // hold a context by then.
        if (roundCornerBgSmall == null) {
            roundCornerBgSmall = BitmapFactory.decodeResource(LocContext.getContext().getResources(),
                    R.drawable.mask_bg);
        }
        return roundCornerBgSmall;
    }

    public synchronized Bitmap getDefaultBitmap(String key) {
        return defaultBitmaps.get(key);
    }

    public synchronized void setDefaultBitmap(String key, Bitmap bitmap) {
        defaultBitmaps.put(key, bitmap);
    }

    public ImageCache getLocalHeadCache() {
        return localHeadCache;
    }

    public ImageCache getPublicHeadCache() {
        return publicHeadCache;
    }
}
