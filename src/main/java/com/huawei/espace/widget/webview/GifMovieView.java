/*
 * Plays an animated GIF through android.graphics.Movie inside an image view, and draws as a normal
 * image when no movie is set. Measuring enlarges the movie size, threefold below 100 px and by
 * half otherwise, then shrinks it to maxWidth and maxHeight keeping the aspect ratio, and stores
 * the scale factors that drawMovieFrame applies. While not paused, each onDraw advances the
 * playback time, draws a frame and posts the next redraw, but only while mVisible is true.
 * onLayout and the screen and visibility callbacks update mVisible, and the three callbacks post a
 * redraw to restart the loop.
 */
package com.huawei.espace.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.R;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.SDKBuild;
import com.huawei.widget.RecyclingImageView;

/**
 * For playing animated GIF
 * 
 **/
public class GifMovieView extends RecyclingImageView
{
    /**
     * Size threshold in pixels: dimensions below it are enlarged threefold, others 1.5-fold.
     */
    private static final int LENGTH = 100;

    /**
     * Current playback time within the movie in ms.
     */
    private int playbackTime = 0;

    protected Movie movie;

    /**
     * Uptime in ms that playbackTime counts from; 0 means no frame has been timed yet.
     */
    private long movieStart;

    /**
     * Whether paused animation playback.
     */
    private volatile boolean paused = false;

    private boolean mVisible = true;

    /**
     * Set only through the max-size setters below; measureMovie shrinks to these bounds.
     */
    protected int maxWidth;
    protected int maxHeight;
    private int defSize = 0;
    private float mScaleWidth;
    private float mScaleHeight;

    public GifMovieView(Context context)
    {
        super(context);
        // Each constructor switches the view to a software layer, so Movie frames are drawn on a
        // software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifMovieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int movieResourceId)
    {
        // Layout is always requested, since the decoded movie's size decides the measured size.
        movie = Movie.decodeStream(getResources().openRawResource(movieResourceId));
        requestLayout();
    }

    public void setMovie(Movie newMovie)
    {
        // exit if the Movie is already being displayed
        if (this.movie == newMovie)
        {
            return;
        }

        int oldWidth = 0;
        int oldHeight = 0;
        if (movie != null)
        {
            oldWidth = movie.width();
            oldHeight = movie.height();
        }

        this.movie = newMovie;

        // Layout is redone only when the size changed; going from no movie to one counts as a
        // change from 0x0, while setting null only redraws.
        if (this.movie != null && (oldWidth != newMovie.width() || oldHeight != newMovie.height()))
        {
            requestLayout();
        }
        invalidate();
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
        if (!paused)
        {
            // Backdating the start keeps the frame: paused at playbackTime 400 and resumed at
            // uptime 10000 gives movieStart 9600, so the next frame is again at 400 ms.
            movieStart = SystemClock.uptimeMillis() - playbackTime;
        }
        invalidate();
    }

    /**
     * Sets the maximum allowed height for the view.
     */
    @Override
    public void setMaxHeight(int maxHeight)
    {
        super.setMaxHeight(maxHeight);
        this.maxHeight = maxHeight;
    }

    /**
     * Sets the maximum allowed width for the view.
     */
    @Override
    public void setMaxWidth(int maxWidth)
    {
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With a movie set, the parent's measure specs are ignored; size comes from the movie and
        // the max bounds.
        if (movie != null)
        {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            measureMovie(movieWidth, movieHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected int getDefSize()
    {
        if (defSize == 0)
        {
            defSize = getResources().getDimensionPixelSize(R.dimen.umPicWidth);
        }
        return defSize;
    }

    protected void measureMovie(int movieWidth, int movieHeight)
    {
        Logger.debug("[ImagePreView]", "movieWidth = " + movieWidth + ", movieHeight = "
                + movieHeight);
        // A movie without a usable size gets a square of the default size.
        if (movieWidth <= 0 || movieHeight <= 0)
        {
            int size = getDefSize();
            setMeasuredDimension(size, size);
            return;
        }
        
        int measuredWidth = measureFitSize(movieWidth);
        int measuredHeight = measureFitSize(movieHeight);
        
        // These match measureFitSize's factors, so an unclamped frame fills the measured size.
        mScaleWidth = movieWidth < LENGTH ? 3f : 1.5f;
        mScaleHeight = movieHeight < LENGTH ? 3f : 1.5f;
        
        // Resize it if it exceeds the layout.
        if (measuredWidth > maxWidth || measuredHeight > maxHeight)
        {
            // Maintain the aspect ratio after adjusting.
            float ratioX = (float) measuredWidth / measuredHeight;
            float ratioY = (float) maxWidth / maxHeight;
            int mWidth;
            int mHeight;
            // The relatively wider shape is fitted by width, otherwise by height. Example: movie
            // 80x200 with max 200x400 measures 240x300; 0.8 exceeds 0.5, so width is 200, height
            // 200/0.8 = 250, and the scales become 2.5 and 1.25.
            if (ratioX > ratioY)
            {
                mWidth = Math.min(measuredWidth, maxWidth);
                mHeight = (int) (mWidth / ratioX);

            }
            else
            {
                mHeight = Math.min(measuredHeight, maxHeight);
                mWidth = (int) (mHeight * ratioX);

            }
            Logger.debug("[ImagePreView]", "mWidth = " + mWidth + ", mHeight = " + mHeight);
            mScaleWidth = (float) mWidth / movieWidth;
            mScaleHeight = (float) mHeight / movieHeight;
            setMeasuredDimension(mWidth, mHeight);
            return;
        }
        Logger.debug("[ImagePreView]", "measuredWidth = " + measuredWidth + ", measuredHeight = " + measuredHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        mVisible = getVisibility() == View.VISIBLE;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        if (movie != null)
        {
            // While paused the saved frame is drawn and no further redraw is posted, which stops
            // the loop.
            if (!paused)
            {
                updateAnimationTime();
                drawMovieFrame(canvas);
                invalidateView();
            }
            else
            {
                drawMovieFrame(canvas);
            }
        }
        else
        {
            super.onDraw(canvas);
        }
    }

    @SuppressLint("NewApi")
    private void invalidateView()
    {
        // Not posting while hidden stops the frame loop; the visibility callbacks call this again
        // to restart it.
        if (mVisible)
        {
            if (SDKBuild.hasJellyBean())
            {
                // postInvalidateOnAnimation exists from API 16 and schedules the redraw for the
                // next display frame.
                postInvalidateOnAnimation();
            }
            else
            {
                postInvalidate();
            }
        }
    }

    private void updateAnimationTime()
    {
        int dur = movie.duration();
        // A zero duration leaves playbackTime unchanged, so the same frame is drawn each time.
        if (dur == 0)
        {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0)
        { // first time
            movieStart = now;
        }
        // Example: duration 1000, start 5000, now 7300 gives 2300 % 1000 = 300 ms, so playback
        // loops.
        playbackTime = (int) ((now - movieStart) % dur);
    }

    private void drawMovieFrame(Canvas canvas)
    {
        // Saving and restoring keeps the scale from affecting later drawing on this canvas.
        canvas.save();
        float h = movie.height();
        if (movie.width() > 0 && h > 0)
        {
            canvas.scale(mScaleWidth, mScaleHeight);
        }
        movie.setTime(playbackTime);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    /**
     * The three callbacks overwrite mVisible, so the latest event decides whether frames keep
     * being posted.
     */
    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState)
    {
        super.onScreenStateChanged(screenState);
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(@NonNull View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }
    
    public static int measureFitSize(int size)
    {
        int measuredSize = size;
        // Measuring, do enlarge to be suitable for displaying.
        if (size < LENGTH)
        {
            measuredSize = size * 3;
        }
        else
        {
            // Example: 80 gives 240, and 200 gives (600 >> 1) = 300.
            measuredSize = (size * 3) >> 1;
        }
        return measuredSize;
    }
}
