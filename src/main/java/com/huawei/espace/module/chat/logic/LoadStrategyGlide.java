/*
 * Shows a local image file in an ImageView through Glide, using one of two source strategies.
 * Plain files are loaded as File models with center crop. Files that EncryptUtil reports as
 * encrypted are checked through SvnFile and loaded as EncryptTypeToken models. Both working load
 * overloads resolve a path, test which kind of file exists, and fall back to DEFAULT_BG when none
 * does; the FetcherData overload then also starts a background download.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.espace.module.chat.logic.UmImageFetcher.FetcherData;
import com.huawei.glide.EncryptTypeToken;
import com.huawei.lang.LoadStrategy;
import com.huawei.module.um.UmUtil;
import com.huawei.svn.sdk.fsm.SvnFile;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 图像加载方案
 * glide
 *
 */
public class LoadStrategyGlide implements LoadStrategy<FetcherData> {

    /**
     * Shown for an empty path and when no file is found, and given to both strategies as Glide's
     * placeholder, fallback and error image.
     */
    private static final int DEFAULT_BG = com.huawei.espacev2.R.drawable.circle_pic_default_small;

    /**
     * The two strategies hold no state, so one static instance of each serves every load.
     */
    private static SourceStrategy encryptSourceStrategy = new EncryptSourceStrategy();

    private static SourceStrategy normalSourceStrategy = new NormalSourceStrategy();

    @Override
    public void load(Context context, FetcherData data, ImageView imageView, int size) {
        // Only the three-argument overloads are supported; both four-argument overloads throw.
        throw new UnsupportedOperationException("Not support");
    }

    @Override
    public void load(Context context, String path, ImageView imageView, int size) {
        throw new UnsupportedOperationException("Not support");
    }

    @Override
    public void load(Context context, String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            // No download is attempted on this path, unlike the FetcherData overload.
            imageView.setImageResource(DEFAULT_BG);
            return;
        }
        // A path that exists is used as given; otherwise it is converted with getMdmPath before
        // the encryption check. For example, a path with no file behind it is converted, and if
        // the converted path is reported as encrypted and its SvnFile exists, the encrypted
        // strategy loads it.
        String url = FileUtil.isFileExist(path) ? path : EncryptUtil.getMdmPath(path);
        boolean isEsdk = EncryptUtil.isEncrypt(url);

        if (!isEsdk) {
            File file = new File(url);
            if (file.exists()) {
                // The plain strategy implements only the File overload and the encrypted one only
                // the String overload, so each branch must call the matching one.
                normalSourceStrategy.load(context, file, imageView);
                return;
            }
        } else {
            SvnFile svnFile = new SvnFile(url);
            if (svnFile.exists()) {
                encryptSourceStrategy.load(context, url, imageView);
                return;
            }
        }

        // 保底
        imageView.setImageResource(DEFAULT_BG);
    }

    /**
     * Tries the message's path as a plain file first. If that fails and UmUtil.mustEncrypt says
     * the resource needs encryption, it tries the same path converted by getMdmPath as an
     * encrypted file. A path already reported as encrypted is checked only through SvnFile.
     */
    @Override
    public void load(Context context, FetcherData data, ImageView imageView) {
        String path = data.getPath();
        // An empty path shows the default image and returns without starting a download.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(DEFAULT_BG);
            return;
        }

        boolean isEsdk = EncryptUtil.isEncrypt(path);
        if (!isEsdk) {
            File file = new File(path);
            if (file.exists()) {
                normalSourceStrategy.load(context, file, imageView);
                return;
            }
            if (UmUtil.mustEncrypt(data.getResource())) {
                path = EncryptUtil.getMdmPath(path);
                SvnFile svnFile = new SvnFile(path);
                if (svnFile.exists()) {
                    encryptSourceStrategy.load(context, path, imageView);
                    return;
                }
            }
        } else {
            SvnFile svnFile = new SvnFile(path);
            if (svnFile.exists()) {
                encryptSourceStrategy.load(context, path, imageView);
                return;
            }
        }

        // 保底
        imageView.setImageResource(DEFAULT_BG);
        // Reached only when no readable file was found. The default image stays, and
        // FetcherData.download runs on a background thread; this method itself does not reload the
        // view afterwards.
        download(data);
    }

    private void download(FetcherData data) {
        DownloadTask task = new DownloadTask();
        task.execute(data);
    }

    /**
     * Runs FetcherData.download off the UI thread and reads only the first argument.
     * AsyncTask.execute runs tasks serially by default on API 11 and later, so downloads started
     * here run one after another.
     */
    private static class DownloadTask extends AsyncTask<FetcherData, Void, Void> {
        @Override
        protected Void doInBackground(FetcherData... voids) {
            FetcherData fetcherData = voids[0];
            fetcherData.download();
            return null;
        }
    }

    private interface SourceStrategy {
        void load(Context context, File file, ImageView imageView);

        void load(Context context, String path, ImageView imageView);
    }

    private static class EncryptSourceStrategy implements SourceStrategy {
        @Override
        public void load(Context context, File file, ImageView imageView) {
            // can't reach here
            throw new UnsupportedOperationException("Unsupported!");
        }

        @Override
        public void load(Context context, String path, ImageView imageView) {
            // DiskCacheStrategy.DATA writes the retrieved, undecoded data to Glide's disk cache
            // instead of decoded results.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(DEFAULT_BG)
                    .fallback(DEFAULT_BG)
                    .error(DEFAULT_BG);

            // GIFs go through the default Drawable request so they can animate; the listener only
            // changes the scale type once the resource is ready.
            if (UmUtil.isGif(path)) {
                Glide.with(context)
                        .load(new EncryptTypeToken(path))
                        .listener(new GifRequestListener(imageView))
                        .apply(options)
                        .into(imageView);
            } else {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                // Still images are decoded as a Bitmap with no transformation or animation and are
                // delivered to BmSimpleTarget instead of directly to the view.
                options.dontTransform().dontAnimate();
                request.apply(options).load(new EncryptTypeToken(path));
                request.into(new BmSimpleTarget(imageView));
            }
        }

        private static class GifRequestListener implements RequestListener<Drawable> {

            /**
             * Held weakly so a pending request does not keep a discarded view alive; if the
             * reference is cleared, the scale change is simply skipped.
             */
            private WeakReference<ImageView> ivReference;

            GifRequestListener(ImageView imageView) {
                ivReference = new WeakReference<>(imageView);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source,
                    boolean isFirstResource) {
                ImageView imageView = ivReference.get();
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // Returning false lets Glide go on to set the drawable into the view target.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, which shows the DEFAULT_BG
                // error image.
                return false;
            }
        }
    }

    private static class NormalSourceStrategy implements SourceStrategy {
        @Override
        public void load(Context context, File file, ImageView imageView) {
            // Plain files are center-cropped to the view and use the same default images as the
            // encrypted path.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(DEFAULT_BG)
                    .fallback(DEFAULT_BG)
                    .error(DEFAULT_BG);

            Glide.with(context).load(file).apply(options).into(imageView);
        }

        @Override
        public void load(Context context, String path, ImageView imageView) {
            // can't reach here
            throw new UnsupportedOperationException("Unsupported!");
        }
    }

    /**
     * Receives decoded bitmaps for encrypted still images and sets each one only while the view is
     * still reachable through the weak reference. It overrides only onResourceReady.
     */
    private static class BmSimpleTarget extends SimpleTarget<Bitmap> {

        private WeakReference<ImageView> ivReference;

        protected BmSimpleTarget(ImageView imageView) {
            this.ivReference = new WeakReference<>(imageView);
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            ImageView imageView = ivReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(resource);
            }
        }
    }
}
