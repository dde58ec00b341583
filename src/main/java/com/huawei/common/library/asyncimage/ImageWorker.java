package com.huawei.common.library.asyncimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.huawei.ecs.mtk.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

/**
 * Loads images into image views off the main thread: from the memory cache at once, else from
 * the disk or, failing that, from where the subclass fetches them, showing the loading image
 * meanwhile. A view that is given another image drops the work still running for the one before.
 */
public abstract class ImageWorker
{
    private static final String TAG = "eSpaceApp";

    private static final int FADE_IN_TIME = 200;

    protected Context mContext;

    private ImageCache mImageCache;

    private Bitmap mLoadingBitmap;

    private boolean mFadeInBitmap = true;

    private boolean mForHeadShow;

    private boolean mPauseWork;

    /**
     * Guards mPauseWork; paused tasks wait on this lock.
     */
    private final Object mPauseWorkLock = new Object();

    protected ImageWorker(Context context)
    {
        mContext = context;
    }

    /**
     * The image shown while an image loads, and where none can be had.
     */
    public void setLoadingImage(Bitmap bitmap)
    {
        mLoadingBitmap = bitmap;
    }

    public void setLoadingImage(int resId)
    {
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    /**
     * @param forHeadShow whether the images are head photos, which show the loading image for
     *            good when none can be had
     */
    public void setForHeadShow(boolean forHeadShow)
    {
        mForHeadShow = forHeadShow;
    }

    public void setImageFadeIn(boolean fadeIn)
    {
        mFadeInBitmap = fadeIn;
    }

    public void setImageCache(ImageCache imageCache)
    {
        mImageCache = imageCache;
    }

    public ImageCache getImageCache()
    {
        return mImageCache;
    }

    /**
     * Holds the work back while true, as while a list flings.
     */
    public void setPauseWork(boolean pauseWork)
    {
        synchronized (mPauseWorkLock)
        {
            mPauseWork = pauseWork;
            // Only a resume wakes the waiting tasks; pausing needs no wake-up, since tasks check
            // the flag before they start.
            if (!mPauseWork)
            {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * @return the key of the data's image in the cache
     */
    public String genKey(Object data)
    {
        // Data with the same string share one cache entry and count as the same load; null data
        // gives "null".
        return String.valueOf(data);
    }

    /**
     * @return the data's image from the memory cache, or null
     */
    public BitmapDrawable getBitmapFromCache(Object data)
    {
        return mImageCache == null ? null : mImageCache.getBitmapFromMemCache(genKey(data));
    }

    public void addBitmapToCache(Object data, BitmapDrawable drawable)
    {
        if (mImageCache != null)
        {
            mImageCache.addBitmapToCache(genKey(data), drawable);
        }
    }

    /**
     * Shows the data's image in the view: from memory at once, else once loaded.
     */
    public void loadImage(Object data, ImageView imageView)
    {
        // Null data never loads; the view's drawable is replaced, so a task still running for it
        // loses the view.
        if (data == null)
        {
            imageView.setImageBitmap(getDefaultBitmap(null));
            return;
        }
        BitmapDrawable value = getBitmapFromCache(data);
        // A forced reload still shows the cached copy while the new one loads.
        if (value != null && !forceRequestFromServer(data))
        {
            imageView.setImageDrawable(value);
            return;
        }
        // No new task is started when the view already loads the same data.
        if (cancelPotentialWork(data, imageView))
        {
            BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
            // The placeholder holds the task, so later calls and the task itself can tell which
            // load the view waits for.
            imageView.setImageDrawable(new AsyncDrawable(mContext.getResources(),
                    parseDrawableBitmap(data, value), task));
            execute(task, data);
        }
    }

    /**
     * Shows the image of the key from memory only, else the loading image.
     */
    public void loadImageFromCache(String key, ImageView imageView)
    {
        // The key is used as given, not passed through genKey.
        BitmapDrawable value = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(key);
        if (value != null)
        {
            imageView.setImageDrawable(value);
        }
        else
        {
            imageView.setImageBitmap(mLoadingBitmap);
        }
    }

    /**
     * Fetches the image from where it lives, as a server; runs off the main thread.
     *
     * @return the image, or null
     */
    protected abstract BitmapDrawable processBitmap(Object data);

    /**
     * Reads the image kept on the disk; runs off the main thread.
     *
     * @return the image, or null when there is none
     */
    protected BitmapDrawable getBitmapFromDiskCache(Object data)
    {
        return null;
    }

    /**
     * @return whether the image must be fetched again though a copy is kept
     */
    protected boolean forceRequestFromServer(Object data)
    {
        return false;
    }

    /**
     * @return the image shown for the data while none is loaded
     */
    protected Bitmap getDefaultBitmap(Object data)
    {
        return mLoadingBitmap;
    }

    /**
     * @return the bitmap of the drawable, shown while the data's image is loaded again, or the
     *         default one
     */
    protected Bitmap parseDrawableBitmap(Object data, BitmapDrawable drawable)
    {
        return drawable != null && drawable.getBitmap() != null ? drawable.getBitmap() : getDefaultBitmap(data);
    }

    /**
     * @return the animation of the data, or null when the data is a still image; runs off the main
     *         thread
     */
    protected Movie getMovie(Object data)
    {
        return null;
    }

    /**
     * Shows the animation that {@link #getMovie(Object)} gave.
     */
    protected void setMovie(ImageView imageView, Movie movie)
    {
    }

    /**
     * Starts the loading of the data.
     */
    protected void execute(AsyncTask<Object, Void, Object> task, Object data)
    {
        try
        {
            // The shared pool lets loads run side by side, unlike the serial pool that execute
            // uses.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        }
        catch (RejectedExecutionException e)
        {
            // A refused task is only logged; the view keeps its placeholder.
            Logger.warn(TAG, e.toString());
        }
    }

    /**
     * Cancels the view's work for other data.
     *
     * @return false when the view's image is already being loaded for the same data
     */
    private boolean cancelPotentialWork(Object data, ImageView imageView)
    {
        BitmapWorkerTask task = getBitmapWorkerTask(imageView);
        if (task == null)
        {
            return true;
        }
        // Same key means the running load already serves this view.
        if (task.data != null && genKey(task.data).equals(genKey(data)))
        {
            return false;
        }
        // Interrupts the task, which also ends a pause wait at once.
        task.cancel(true);
        return true;
    }

    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView)
    {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        return drawable instanceof AsyncDrawable ? ((AsyncDrawable) drawable).getBitmapWorkerTask() : null;
    }

    private void setImageDrawable(ImageView imageView, Drawable drawable)
    {
        if (mFadeInBitmap)
        {
            // Fades from transparent to the image over 200 ms.
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                new ColorDrawable(Color.TRANSPARENT), drawable});
            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        }
        else
        {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * The loading image of a view, which knows the work that will replace it.
     */
    public static class AsyncDrawable extends BitmapDrawable
    {
        /**
         * Weak, so a view's drawable never keeps a finished task alive.
         */
        private final WeakReference<BitmapWorkerTask> taskReference;

        AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task)
        {
            super(res, bitmap);
            taskReference = new WeakReference<BitmapWorkerTask>(task);
        }

        BitmapWorkerTask getBitmapWorkerTask()
        {
            return taskReference.get();
        }
    }

    /**
     * Loads one image: from the disk, else from the subclass's source, else as an animation.
     */
    private class BitmapWorkerTask extends AsyncTask<Object, Void, Object>
    {
        private final Object data;

        private final WeakReference<ImageView> imageViewReference;

        BitmapWorkerTask(Object data, ImageView imageView)
        {
            this.data = data;
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            // Waits while paused; cancel(true) interrupts the wait, which ends the load with no
            // result.
            synchronized (mPauseWorkLock)
            {
                while (mPauseWork && !isCancelled())
                {
                    try
                    {
                        mPauseWorkLock.wait();
                    }
                    catch (InterruptedException e)
                    {
                        return null;
                    }
                }
            }
            // A view reused for other data, or collected, needs no image, so nothing is fetched.
            if (isCancelled() || getAttachedImageView() == null)
            {
                return null;
            }
            // A forced reload skips the disk and goes to the source.
            BitmapDrawable drawable = forceRequestFromServer(data) ? null : getBitmapFromDiskCache(data);
            if (drawable == null && !isCancelled())
            {
                drawable = processBitmap(data);
            }
            if (drawable != null)
            {
                // Cached even when the view has moved on, so the next request for the data is
                // served from memory.
                addBitmapToCache(data, drawable);
                return drawable;
            }
            // Only data with no still image is tried as an animation; animations are not cached.
            return isCancelled() ? null : getMovie(data);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            ImageView imageView = getAttachedImageView();
            // The result is dropped when the view now waits for another load.
            if (isCancelled() || imageView == null)
            {
                return;
            }
            if (result instanceof Movie)
            {
                setMovie(imageView, (Movie) result);
            }
            else if (result instanceof BitmapDrawable)
            {
                setImageDrawable(imageView, (BitmapDrawable) result);
            }
            else if (mForHeadShow)
            {
                imageView.setImageBitmap(getDefaultBitmap(data));
            }
        }

        /**
         * @return the view, while it still waits for this work's image
         */
        private ImageView getAttachedImageView()
        {
            ImageView imageView = imageViewReference.get();
            // The view's placeholder must still name this task; otherwise the view was reused.
            return this == getBitmapWorkerTask(imageView) ? imageView : null;
        }
    }
}
