/*
 * Loads chat image and GIF previews for UM media by overriding ImageWorker hooks. Each request is
 * a FetcherData that resolves and memoizes a local path for a message's resource. That path, or
 * its MDM path for resources that must be encrypted, is the cache key. Still images are decoded
 * from disk; GIFs are decoded into Movie objects kept in movieCache under the full-size key. Files
 * not yet present are requested through UmFunc downloads rather than fetched here, and
 * GifMovieView targets receive movies directly.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.common.library.asyncimage.ImageCache;
import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.webview.GifMovieView;
import com.huawei.fetcher.Fetchers;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;
import com.huawei.service.EspaceService;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.io.Closeables;
import com.huawei.widget.RecyclingRotateBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UmImageFetcher extends ImageWorker {
    /**
     * Supplied by the caller; every movie lookup and store here uses the full-size key.
     */
    private final LruCache<String, Movie> movieCache;

    /**
     * Stays null until setVideoRes is called, so before then a video's default bitmap is null.
     */
    private Bitmap videoBitmap;

    public UmImageFetcher(Context context, LruCache<String, Movie> movieCache) {
        super(context);
        this.movieCache = movieCache;
    }

    public void setVideoRes(int bitmapRes) {
        this.videoBitmap = BitmapFactory.decodeResource(mContext.getResources(), bitmapRes);
    }

    @Override
    protected BitmapDrawable processBitmap(Object object) {
        FetcherData data = (FetcherData) object;
        if (data.isVideo()) {
            return null;
        }
        if (!data.showGif()) {
            data.download();
            return null;
        }
        data = new FetcherData(data, false);
        Movie movie = movieCache.get(data.getKey());
        if (movie == null) {
            // gif 需要下载原图而不是缩略图
            data.download();
        }
        return null;
    }

    @Override
    protected Bitmap getDefaultBitmap(Object data) {
        if (data == null) {
            return super.getDefaultBitmap(null);
        }
        return ((FetcherData) data).isVideo() ? videoBitmap : super.getDefaultBitmap(data);
    }

    /**
     * A resource still in transfer is usable only if its resource type is 1. Otherwise the only
     * requirement is a non-null path.
     */
    private boolean checkValid(FetcherData data) {
        if (data.isInTransFile() && !data.isLocalResource()) {
            return false;
        }
        String path = data.getPath();
        return (null == path) ? false : true;
    }

    @Override
    protected boolean forceRequestFromServer(Object obj) {
        // True only for GIF paths with no movie cached under this request's key.
        return ((FetcherData) obj).showGif() && movieCache.get(genKey(obj)) == null;
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object obj) {
        // Returns null when the data is invalid, the key is already in the ImageCache, a movie is
        // available, or decoding fails. The movie check runs getMovie, which also caches a decoded
        // GIF. Otherwise the file is decoded at the request width. For resources that must be
        // encrypted, a failed decode retries the MDM path, which is the same path getKey uses.
        FetcherData data = (FetcherData) obj;
        if (!checkValid(data)) {
            return null;
        }

        ImageCache cache = getImageCache();
        if (cache != null && cache.contains(genKey(obj))) {
            return null;
        }

        if (getMovie(data) != null) {
            return null;
        }

        String path = data.getPath();
        RecyclingRotateBitmapDrawable drawable = Fetchers.decodePicture(
                mContext, path, data.isVideo(), data.width, 100);
        if (drawable == null && UmUtil.mustEncrypt(data.resource)) {
            // 解码失败时改用加密存储路径
            String safePath = EncryptUtil.getMdmPath(path);
            drawable = Fetchers.decodePicture(mContext, safePath, data.isVideo(), data.width, 100);
        }

        return drawable;
    }

    @Override
    protected void setMovie(ImageView imageView, Movie movie) {
        // The drawable is cleared in both branches so an earlier bitmap never stays visible; only
        // a GifMovieView receives the movie.
        if (imageView instanceof GifMovieView) {
            ((GifMovieView) imageView).setMovie(movie);
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected Bitmap parseDrawableBitmap(Object data, BitmapDrawable drawable) {
        // Recycling support is turned off on the drawable before its bitmap is returned. A null or
        // recycled bitmap falls back to the default, which is videoBitmap for videos.
        if (drawable != null && drawable instanceof RecyclingRotateBitmapDrawable) {
            ((RecyclingRotateBitmapDrawable) drawable).setSupportRecycling(false);
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        return getDefaultBitmap(data);
    }

    @Override
    protected Movie getMovie(Object obj) {
        FetcherData data = (FetcherData) obj;
        // Always looks up and caches under the full-size key, matching processBitmap and
        // loadImage. Only GIF paths are decoded, with the same encrypted-path fallback. A movie of
        // width 0 or less is returned as null and not cached, so it is decoded again on the next
        // call.
        data = new FetcherData(data, false);
        if (!checkValid(data)) {
            return null;
        }

        Movie movie = movieCache.get(data.getKey());
        if (movie != null) {
            return movie;
        }

        if (data.showGif()) {
            String file = data.getPath();
            Movie decodedMovie = decodeMovie(file);
            if (decodedMovie == null
                    && UmUtil.mustEncrypt(data.resource)) {
                // 解码失败时改用加密存储路径
                String safePath = EncryptUtil.getMdmPath(file);
                decodedMovie = decodeMovie(safePath);
            }
            if (decodedMovie != null) {
                if (decodedMovie.width() <= 0) {
                    return null;
                }
                movieCache.put(data.getKey(), decodedMovie);
            }
            return decodedMovie;
        }

        return null;
    }

    private Movie decodeMovie(String file) {
        // A missing file gives null without opening a stream. The whole file is read into memory
        // before decoding, and the stream is closed in finally on every path.
        if (!FileUtil.isFileExist(file)) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = FileUtil.newFileInputStream(file);
            byte[] data = streamToBytes(stream);
            return Movie.decodeByteArray(data, 0, data.length);
        } catch (FileNotFoundException e) {
            Logger.debug("eSpaceApp", e);
        } finally {
            Closeables.closeCloseable(stream);
        }

        return null;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. On IOException the error is logged and the
     * bytes read so far are returned, possibly none.
     */
    private static byte[] streamToBytes(InputStream stream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        byte[] data = new byte[1024];
        int count = -1;
        try {
            while ((count = stream.read(data)) >= 0) {
                outputStream.write(data, 0, count);
            }
        } catch (IOException e) {
            Logger.error("eSpaceService", e);
        }
        return outputStream.toByteArray();
    }

    @Override
    public void loadImage(Object data, ImageView view) {
        // For a GifMovieView, the drawable is cleared and the cached full-size movie, possibly
        // null, is set first. Only a cache miss falls through to the normal ImageWorker load.
        if (view instanceof GifMovieView) {
            FetcherData fetcherData = (FetcherData) data;
            fetcherData = new FetcherData(fetcherData, false);
            Movie movie = movieCache.get(fetcherData.getKey());

            GifMovieView gifView = (GifMovieView) view;
            gifView.setImageDrawable(null);
            gifView.setMovie(movie);
            if (movie != null) {
                return;
            }
        }
        super.loadImage(data, view);
    }

    @Override
    public String genKey(Object data) {
        return ((FetcherData) data).getKey();
    }

    /**
     * Request descriptor holding a UmFunc, a message and a resource, plus the display width and
     * the public and thumbnail flags. The copy constructor copies everything except the memoized
     * path and takes a new thumbnail flag, so new FetcherData(data, false) resolves the full-size
     * path afresh.
     */
    public static class FetcherData {
        // 首次解析后缓存的路径
        private String path;

        private UmFunc func;

        private InstantMessage message;

        private MediaResource resource;

        public int width;

        public boolean isPublic;

        public boolean thumbNail;

        public UmFunc getFunc() {
            return func;
        }

        public InstantMessage getMessage() {
            return message;
        }

        public MediaResource getResource() {
            return resource;
        }

        public FetcherData(UmFunc func, InstantMessage message, MediaResource media) {
            this.func = func;
            this.message = message;
            this.resource = media;
        }

        public FetcherData(FetcherData data, boolean thumb) {
            this.func = data.getFunc();
            this.message = data.getMessage();
            this.resource = data.getResource();
            this.width = data.width;
            this.isPublic = data.isPublic;
            thumbNail = thumb;
        }

        /**
         * isPublic selects the public transfer check; both checks use this request's thumbnail
         * flag.
         */
        public boolean isInTransFile() {
            if (isPublic) {
                return func.isPublicInTransFile(message.getId(), resource.getMediaId(), thumbNail);
            }
            return func.isInTransFile(message.getId(), resource.getMediaId(), thumbNail);
        }

        /*
         * 根据路径判断是否为 gif 图片。
         */
        private boolean showGif() {
            return UmUtil.isGif(getPath());
        }

        /**
         * Returns the memoized path when it is non-empty, whatever thumb is. Otherwise, public
         * resources build a path from the opposite account and the resource name. Private ones use
         * the local path (its thumbnail form when thumb is set) or a generated resource path. A
         * null or empty result is computed again on the next call.
         */
        private String getPath(boolean thumb) {
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
            String p = null;
            if (isPublic) {
                p = UmUtil.createPublicPath(getAccount(), resource.getName(), thumb);
            } else {
                p = resource.getLocalPath();
                if (p != null) {
                    if (thumb) {
                        p = UmUtil.getThumbnailPath(p);
                    }
                } else {
                    p = UmUtil.createResPath(resource, thumb);
                }

            }
            this.path = p;
            return p;
        }

        public String getKey() {
            // 需要加密的资源以加密存储路径作为缓存 key
            if (UmUtil.mustEncrypt(resource)) {
                return EncryptUtil.getMdmPath(getPath());
            }
            return getPath();
        }

        public String getPath() {
            return getPath(thumbNail);
        }

        private boolean isLocalResource() {
            return resource.getResourceType() == 1;
        }

        public void download() {
            // No download starts when a transfer is already running or a private resource already
            // has a local path. A missing service or unsuccessful login also returns silently.
            if (isInTransFile() || (!isPublic && resource.getLocalPath() != null)) {
                return;
            }
            EspaceService service = EspaceService.getService();
            if (null == service || !service.isLoginSuccess()) {
                return;
            }
            if (isPublic) {
                func.downloadPublic(message, resource, thumbNail);
            } else {
                func.downloadFile(message, resource, thumbNail);
            }
        }

        private String getAccount() {
            return message.getOppositeAccount();
        }

        public String toString() {
            // path is set only once getPath has run; before that, the default Object text is
            // returned.
            return (path != null) ? path : super.toString();
        }

        /**
         * True when the resource's media type is 2.
         */
        public boolean isVideo() {
            return resource.getMediaType() == 2;
        }

    }
}
