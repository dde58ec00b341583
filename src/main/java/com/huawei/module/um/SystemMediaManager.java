/*
 * Process-wide holder, created lazily under a lock, for an in-memory cache of BitmapDrawables
 * keyed by string id and for two lazily created ImageRetrievers, one for images and one for video.
 * The cache capacity is fixed once from the heap limit. Retrievers stay until clearRetriver drops
 * them.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.common.library.asyncimage.ImageCache;
import com.huawei.ecs.mtk.log.Logger;

public class SystemMediaManager {

    private static SystemMediaManager ins;

    private ImageCache bitmapLruCache;

    private static final int CACHESIZE = 8;
    /**
     * clearCacheIfTooLarge empties the cache only when getSize exceeds 30 * 1024 = 30720.
     */
    public static final int NEED_CLEART_CACHE_SIZE = 30 * 1024;
    private ImageRetriever retriever;
    private ImageRetriever videoRetriever;

    public static synchronized SystemMediaManager getIns() {
        if (ins == null) {
            ins = new SystemMediaManager();
        }
        return ins;
    }

    private SystemMediaManager() {
        long memory = Runtime.getRuntime().maxMemory();
        // maxSize is the heap limit divided by 1024, and the cache gets one eighth of it. For
        // example, a 268435456-byte heap gives 262144 and a cache capacity of 32768.
        int maxSize = (int) (memory / 1024);
        Logger.debug("eSpaceService", "maxMeory = " + maxSize / 1024);
        bitmapLruCache = new ImageCache(maxSize / CACHESIZE);
    }

    public void addDrawable(String id, BitmapDrawable drawable) {
        bitmapLruCache.addBitmapToCache(id, drawable);
    }

    public ImageCache getImageCache() {
        return bitmapLruCache;
    }

    public BitmapDrawable getDrawable(String id) {
        return bitmapLruCache.getBitmapFromMemCache(id);
    }

    public void clearCache() {
        Logger.debug("eSpaceService", "clear cache.");
        bitmapLruCache.clearCaches();
    }
    
    public void clearCacheIfTooLarge() {
        if(bitmapLruCache.getSize() > NEED_CLEART_CACHE_SIZE) {
            bitmapLruCache.clearCaches();
        }
    }

    /**
     * Each retriever is created and prepared on the first request of its kind. Later calls return
     * the same one and ignore the resolver passed.
     */
    public ImageRetriever getRetriver(ContentResolver resolver, boolean isVideo) {
        if (isVideo) {
            if (null == videoRetriever) {
                videoRetriever = new ImageRetriever(resolver, true);
                videoRetriever.prepare();
            }
        } else {
            if (null == retriever) {
                retriever = new ImageRetriever(resolver, false);
                retriever.prepare();
            }
        }

        return isVideo ? videoRetriever : retriever;
    }
    
    /**
     * Dropping the reference makes the next getRetriver of that kind create and prepare a new
     * retriever.
     */
    public void clearRetriver(boolean isVideo) {
        Logger.debug("eSpaceService", "isVideo = " + isVideo);
        if (isVideo) {
            videoRetriever = null;
        } else {
            retriever = null;
        }
    }
}
