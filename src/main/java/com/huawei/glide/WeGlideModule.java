package com.huawei.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;

import java.io.File;
import java.io.InputStream;

/**
 * Registers {@link WeImageLoader} so that images kept in the encrypted file system load through
 * an {@link EncryptTypeToken}; also measures and clears Glide's disk cache for the settings screen.
 * Glide finds it through the "GlideModule" meta-data entry of the manifest.
 */
public class WeGlideModule implements GlideModule
{
    /**
     * Empty, so Glide keeps its default options.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry)
    {
        // Appended, so Glide's own loaders stay; this one takes only EncryptTypeToken models and
        // gives InputStreams.
        registry.append(EncryptTypeToken.class, InputStream.class, new WeImageLoader.Factory());
    }

    /**
     * Size of Glide's disk cache in bytes.
     */
    public static long getSize()
    {
        File dir = Glide.getPhotoCacheDir(LocContext.getContext());
        // Without a cache directory the size is 0.
        return dir == null ? 0 : sizeOf(dir);
    }

    private static long sizeOf(File file)
    {
        if (file.isFile())
        {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error; such a folder counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Clears the memory cache at once (call on the main thread) and the disk cache in the
     * background.
     */
    public static void clearCache()
    {
        final Glide glide = Glide.get(LocContext.getContext());
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split.
        glide.clearMemory();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            @Override
            public void run()
            {
                glide.clearDiskCache();
            }
        });
    }
}
