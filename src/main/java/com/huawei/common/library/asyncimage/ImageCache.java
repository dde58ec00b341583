package com.huawei.common.library.asyncimage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The decoded images kept in memory by key, the least recently used dropped first once their
 * size passes the limit. Sizes are in kilobytes.
 */
public class ImageCache
{
    /**
     * Part of the heap that a cache made without a size may fill.
     */
    private static final int DEFAULT_PART_OF_HEAP = 16;

    private static final int KB = 1024;

    private final LruCache<String, BitmapDrawable> memoryCache;

    /**
     * A cache of a sixteenth of the heap.
     */
    public ImageCache()
    {
        // Example: a 256 MB heap gives 262144 KB, so the images may fill 16384 KB.
        this((int) (Runtime.getRuntime().maxMemory() / KB / DEFAULT_PART_OF_HEAP));
    }

    /**
     * @param maxSize the most kilobytes the images may fill
     */
    public ImageCache(int maxSize)
    {
        // LruCache refuses a size below one, so a zero or negative size becomes one kilobyte.
        memoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, maxSize))
        {
            @Override
            protected int sizeOf(String key, BitmapDrawable value)
            {
                Bitmap bitmap = value.getBitmap();
                // Every entry weighs at least one, so images under a kilobyte still count and get
                // evicted.
                return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount() / KB);
            }
        };
    }

    public void addBitmapToCache(String key, BitmapDrawable value)
    {
        // LruCache refuses null keys and values, so such calls are ignored.
        if (key != null && value != null)
        {
            memoryCache.put(key, value);
        }
    }

    /**
     * @return the image of the key, or null
     */
    public BitmapDrawable getBitmapFromMemCache(String key)
    {
        return key == null ? null : memoryCache.get(key);
    }

    public void removeBitmapFromCache(String key)
    {
        if (key != null)
        {
            memoryCache.remove(key);
        }
    }

    public boolean contains(String key)
    {
        // The lookup also marks the entry as recently used.
        return key != null && memoryCache.get(key) != null;
    }

    public void clearCaches()
    {
        memoryCache.evictAll();
    }

    /**
     * @return the kilobytes that the images fill
     */
    public int getSize()
    {
        return memoryCache.size();
    }
}
