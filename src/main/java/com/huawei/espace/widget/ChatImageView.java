/*
 * Sizes a chat image view from its drawable and fits it into the max width and height inherited
 * from GifMovieView. While an async placeholder drawable is shown, the preset default size is
 * used; otherwise the drawable's intrinsic size is used. Animated GIFs with a loaded movie are
 * measured by measureMovie. All other drawables go through measure, which keeps the size when it
 * fits, and otherwise clamps the longer side and derives the other side from the aspect ratio.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.espace.widget.webview.GifMovieView;
import com.huawei.widget.RecyclingRotateBitmapDrawable;

/**
 * 图片自动适应大小显示
 */
public class ChatImageView extends GifMovieView {

    /**
     * Size used in place of intrinsic size while the drawable is an ImageWorker.AsyncDrawable; the
     * default of 0 makes measure report 0 by 0.
     */
    private int defWidth = 0;

    private int defHeight = 0;

    private boolean gif;

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefHeight(int defHeight) {
        this.defHeight = defHeight;
    }

    public void setDefWidth(int defWidth) {
        this.defWidth = defWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null) {

            int height;
            int width;
            // A placeholder's own size would not match the final image, so the preset size stands
            // in.
            if (drawable instanceof ImageWorker.AsyncDrawable) {

                height = defHeight;
                width = defWidth;
            } else {

                height = drawable.getIntrinsicHeight();
                width = drawable.getIntrinsicWidth();
            }

            if (gif && movie != null) {

                int movieHeight = movie.height();
                measureMovie(movie.width(), movieHeight);
            } else {

                measure(width, height, notChange(drawable));
            }
        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * keepBmp false applies the ratio inverted, so width and height swap roles. Example with a 300
     * by 300 bound and no minimum: 600 by 200 gives a ratio of 3, which is above 1, so width
     * becomes 300 and height becomes 100.
     */
    protected void measure(int width, int height, boolean keepBmp) {
        if (width <= 0 || height <= 0) {

            // An unknown or empty size collapses the view rather than dividing by zero below.
            setMeasuredDimension(0, 0);
            return;
        }
        width = measureFitSize(width);
        height = measureFitSize(height);
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();

        // Already within both bounds, so it is used unchanged.
        if (width >= minWidth && width <= maxWidth && height >= minHeight && height <= maxHeight) {

            setMeasuredDimension(width, height);
            return;
        }
        float wScale = width / (float) height;
        float targetScale = maxWidth / (float) maxHeight;
        // Wider in proportion than the max box, so width is the limiting side and height is
        // derived from it.
        if (wScale > targetScale) {

            width = Math.max(width, minWidth);
            width = Math.min(width, maxWidth);
            if (keepBmp) {
                height = (int) (width / wScale);
            } else {
                height = (int) (width * wScale);
            }
            height = Math.max(height, minHeight);
            height = Math.min(height, maxHeight);
        } else {

            height = Math.max(height, minHeight);
            height = Math.min(height, maxHeight);
            if (keepBmp) {
                width = (int) (height * wScale);
            } else {
                width = (int) (height / wScale);
            }
            width = Math.max(width, minWidth);
            width = Math.min(width, maxWidth);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Drawables other than RecyclingRotateBitmapDrawable always keep their ratio; that type
     * reports through canDivide180.
     */
    private boolean notChange(Drawable drawable) {
        if (drawable instanceof RecyclingRotateBitmapDrawable) {
            return ((RecyclingRotateBitmapDrawable) drawable).canDivide180();
        }
        return true;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }
}
