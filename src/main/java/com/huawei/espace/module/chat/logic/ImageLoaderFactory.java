/*
 * Keeps one UmImageFetcher for chat images and turns message data into its requests. The fetcher
 * gets this factory's GIF movie cache and the media manager's image cache when it is built.
 * Callers set the default video and loading images, then call loadPicture in one of two ways: with
 * a message and a resource, which makeUpFetcher converts to FetcherData, or with FetcherData built
 * earlier.
 */
package com.huawei.espace.module.chat.logic;

import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.module.chat.logic.UmImageFetcher.FetcherData;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.module.um.UmFunc;

public final class ImageLoaderFactory {

    /**
     * Built when the class loads, so LocContext.getContext() must already be usable by then.
     */
    private static ImageLoaderFactory factory = new ImageLoaderFactory();

    private static final int CACHE_SIZE = 20;

    private final LruCache<String, Movie> movieCache;

    private final UmImageFetcher fetcher;

    public static ImageLoaderFactory ins() {
        return factory;
    }

    private ImageLoaderFactory() {
        // LruCache counts each entry as 1 unless sizeOf is overridden, so this holds at most 20
        // movies. clearMovieCache empties the same instance that the fetcher reads.
        movieCache = new LruCache<String, Movie>(CACHE_SIZE);
        fetcher = new UmImageFetcher(LocContext.getContext(), movieCache);
        fetcher.setImageFadeIn(false);
        fetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
    }

    public void setDefaultRes(int videoRes) {
        fetcher.setVideoRes(videoRes);
    }

    public void setLoadingBitmap(int res) {
        fetcher.setLoadingImage(res);
    }

    public void loadPicture(final InstantMessage insMsg,
            final MediaResource mediaRes, final ImageView iv, int position,
            boolean thumbNail) {
        // Any null argument skips the load and leaves the view unchanged.
        if (iv == null || insMsg == null || mediaRes == null) {
            return;
        }

        FetcherData data = makeUpFetcher(insMsg, mediaRes, position, thumbNail);
        fetcher.loadImage(data, iv);
    }

    public void loadPictureFromCache(ImageView imageView, FetcherData data) {
        if (imageView == null || data == null) {
            return;
        }
        BitmapDrawable drawable = fetcher.getBitmapFromCache(data);
        // On a cache miss nothing is shown and no load is started.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public FetcherData makeUpFetcher(InstantMessage insMsg,
            MediaResource mediaRes, int position, boolean isThum) {
        UmFunc umFunc = UmFunc.getIns();
        FetcherData data = new FetcherData(umFunc, insMsg, mediaRes);
        // A thumbnail is requested only when isThum is true and the resource's source type is 1.
        data.thumbNail = isThum && mediaRes.getSourceType() == 1;
        data.isPublic = insMsg instanceof PubAccInstantMessage;
        data.width = position;
        return data;
    }

    public void loadPicture(FetcherData data, ImageView iv) {
        fetcher.loadImage(data, iv);
    }

    public void setPauseWork(boolean pauseWork) {
        fetcher.setPauseWork(pauseWork);
    }

    /**
     * Clears the cached GIF movies.
     */
    public void clearMovieCache() {
        this.movieCache.evictAll();
    }
}
