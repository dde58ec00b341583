/*
 * Shows a topic thumbnail in an ImageView through Glide, reading either a plain file or an
 * encrypted file in the SVN file system. When no local copy exists, it shows the default image and
 * starts a background download. Only the four-argument TopicFetcherData overload loads anything:
 * the path overload throws, and the three-argument overloads do nothing. Encrypted images are
 * decoded to a Bitmap into a per-view target, and a weak map of those targets lets a new request
 * cancel the previous one for the same view.
 */
package com.huawei.module.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.glide.EncryptTypeToken;
import com.huawei.lang.LoadStrategy;
import com.huawei.module.um.UmUtil;
import com.huawei.svn.sdk.fsm.SvnFile;
import com.huawei.utils.EncryptUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class LoadStrategyGlideTopic implements LoadStrategy<TopicFetcherData> {
    /**
     * Shared by all instances; the encrypted strategy's state lives in its static target map.
     */
    private static SourceStrategy encryptSourceStrategy = new EncryptSourceStrategy();
    private static SourceStrategy normalSourceStrategy = new NormalSourceStrategy();

    @Override
    public void load(Context context, TopicFetcherData data, ImageView iv, int defaultImg) {
        String thumbPath = data.getPath();
        if (TextUtils.isEmpty(thumbPath)) {
            iv.setImageResource(defaultImg);
            return;
        }
        boolean isLoaded = false;
        // For a plain path, an existing file is loaded directly. If the file is missing and the
        // resource must be encrypted, the MDM path is checked in the SVN file system. An encrypted
        // path is loaded only if that SVN file exists.
        if (!EncryptUtil.isEncrypt(thumbPath)) {
            File thumbFile = new File(thumbPath);
            if (thumbFile.exists()) {
                normalSourceStrategy.load(context, thumbFile, iv, defaultImg);
                isLoaded = true;
            } else if (UmUtil.mustEncrypt(data.getResource())) {
                String encryptPath = EncryptUtil.getMdmPath(thumbPath);
                if ((new SvnFile(encryptPath)).exists()) {
                    encryptSourceStrategy.load(context, encryptPath, iv, defaultImg);
                    isLoaded = true;
                }
            }
        } else {
            SvnFile thumbFile = new SvnFile(thumbPath);
            if (thumbFile.exists()) {
                encryptSourceStrategy.load(context, thumbPath, iv, defaultImg);
                isLoaded = true;
            }
        }

        // The download uses the view's current size, which is 0 by 0 before the view has been laid
        // out.
        if (!isLoaded) {
            iv.setImageResource(defaultImg);
            // 下载
            download(data, iv.getWidth(), iv.getHeight());
        }
    }

    @Override
    public void load(Context context, String path, ImageView iv, int defaultImg) {
        throw new UnsupportedOperationException("Not support");
    }

    @Override
    public void load(Context context, TopicFetcherData data, ImageView iv) {}

    @Override
    public void load(Context context, String path, ImageView iv) {}

    private static interface SourceStrategy {
        void load(Context context, File file, ImageView iv, int defaultImg);

        void load(Context context, String path, ImageView iv, int defaultImg);
    }

    private static class NormalSourceStrategy implements SourceStrategy {
        @Override
        public void load(Context context, File file, ImageView iv, int defaultImg) {
            // A failed plain load falls back to the default image and is center-cropped.
            RequestOptions requestOptions = new RequestOptions().error(defaultImg).centerCrop();
            Glide.with(context).load(file).apply(requestOptions).into(iv);
        }

        @Override
        public void load(Context context, String path, ImageView iv, int defaultImg) {
            throw new UnsupportedOperationException("Unsupported!");
        }
    }

    private static class EncryptSourceStrategy implements SourceStrategy {
        /**
         * Keys are held weakly, so an entry disappears once its ImageView is collected. The map is
         * static and shared by every load.
         */
        private static final Map<ImageView, BmSimpleTarget> TARGETS = new WeakHashMap<ImageView, BmSimpleTarget>();

        @Override
        public void load(Context context, File file, ImageView iv, int defaultImg) {
            throw new UnsupportedOperationException("Unsupported!");
        }

        @Override
        public void load(Context context, String path, ImageView iv, int defaultImg) {
            // Only the retrieved source data is cached on disk; the bitmap is neither transformed
            // nor animated.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA).error(defaultImg);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            requestOptions.dontTransform().dontAnimate();

            requestBuilder.apply(requestOptions).load(new EncryptTypeToken(path));
            BmSimpleTarget target = new BmSimpleTarget(iv);
            // Clearing the previous target for the same view stops a slower, older request from
            // overwriting the newer image.
            BmSimpleTarget previous = TARGETS.put(iv, target);
            if (previous != null) {
                Glide.with(context).clear(previous);
            }
            requestBuilder.into(target);
        }
    }

    private static class BmSimpleTarget extends SimpleTarget<Bitmap> {

        /**
         * Weak so that a pending load does not keep the view alive; a result for a collected view
         * is dropped.
         */
        private WeakReference<ImageView> ivReference;

        protected BmSimpleTarget(ImageView iv) {
            this.ivReference = new WeakReference<ImageView>(iv);
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            ImageView imageView = ivReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(resource);
            }
        }

        /**
         * A cleared load gives its bitmap back to Glide, so the view must stop showing it.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {
            ImageView imageView = ivReference.get();
            if (imageView != null) {
                imageView.setImageDrawable(placeholder);
            }
        }
    }

    private void download(TopicFetcherData data, int width, int height) {
        // Runs on AsyncTask's default executor.
        new DownloadTask().execute(new DownloadParam(data, width, height));
    }

    private static class DownloadParam {
        /**
         * Holds the view size captured when the load was requested.
         */
        TopicFetcherData mTopicFetcherData;
        int mWidth;
        int mHeight;

        DownloadParam(TopicFetcherData topicFetcherData, int width, int height) {
            this.mTopicFetcherData = topicFetcherData;
            this.mWidth = width;
            this.mHeight = height;

        }
    }

    private static class DownloadTask extends AsyncTask<DownloadParam, Void, Void> {
        @Override
        protected Void doInBackground(DownloadParam... params) {
            DownloadParam downloadParam = params[0];
            TopicFetcherData topicFetcherData = downloadParam.mTopicFetcherData;
            // Only the first parameter is used, and a download is requested only when the data has
            // no local path and is not a video.
            if (topicFetcherData.getLocalPath() == null && topicFetcherData.isVideo() == false) {
                topicFetcherData.download(downloadParam.mWidth, downloadParam.mHeight);
            }
            return null;
        }
    }
}
